package com.dradenex.ixvetix

import app.model2.InviteInfo2
import app.ui.ViewBinder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * Run with mgm/invitee/<uid> once a user is saved: a user who came through an invitation and is
 * not yet recorded as anyone's invitee is recorded under the inviter (mgm/<inviter>/invited),
 * where the inviter's home finds and rewards it.
 */
class InviteeCheck(private val info: InviteInfo2, private val viewModel: MainViewModel) {
    fun invoke(snapshot: DataSnapshot) {
        if (snapshot.value != null) return
        val inviterUid = ViewBinder.preferences().getString("inviter_uid", "")
        if (inviterUid.isNullOrEmpty() || inviterUid == info.uid) return
        val mgm = Firebase.database.reference.child("mgm")
        mgm.child("invitee").child(info.uid).setValue(inviterUid)
        mgm.child(inviterUid).child("invited").child(info.uid).setValue(info.username)
    }
}
