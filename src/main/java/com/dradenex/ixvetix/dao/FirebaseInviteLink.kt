package com.dradenex.ixvetix.dao

/**
 * Row of the InviteLink table: the short invite link of one user and when its flow expires.
 */
data class FirebaseInviteLink(
    val uid: String,
    val inviteLink: String,
    val inviteLinkFlowExpireTime: Long,
    val displayName: String?
)
