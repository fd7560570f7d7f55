package com.dradenex.ixvetix

/** Addresses and limits of the invitation links. */
object Constants {
    /** The app's store page; an invitation adds the inviter's uid and name as query parameters. */
    const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID

    /** The Dynamic Links domain the short invitation links are made under. */
    const val DOMAIN_URI_PREFIX = "https://ixvetix.page.link"

    /** How long a made invitation link is reused before a new one is made, in seconds (7 days). */
    const val INVITE_LINK_EXPIRATION = 7 * 24 * 60 * 60
}
