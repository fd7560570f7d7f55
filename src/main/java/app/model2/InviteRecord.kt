package app.model2

import com.dradenex.ixvetix.Constants
import com.dradenex.ixvetix.dao.FirebaseInviteLink

/**
 * The invite link made for one user (the InviteLink row: userId = uid, link = inviteLink,
 * username = displayName), with the profile fields the sign-in checks read.
 */
class InviteRecord(
    @JvmField var userId: String?,
    @JvmField var link: String?,
    @JvmField var username: String?,
    @JvmField var inviteCode: String?,
) {
    @JvmField var name: String? = null
    @JvmField var note: String? = null
    @JvmField var tag: String? = null

    /** The row stored in the InviteLink table, expiring as InviteActivity's own links do. */
    fun toInviteLink(): FirebaseInviteLink =
        FirebaseInviteLink(userId!!, link!!, System.currentTimeMillis() + 1000 * Constants.INVITE_LINK_EXPIRATION.toLong(), username)
}
