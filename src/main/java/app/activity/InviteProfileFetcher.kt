/*
 * Suspends to fetch the user's stored record by uid and sets the activity's invite code, or null
 * when none exists.
 */
package app.activity

import com.dradenex.ixvetix.activity.InviteActivity
import com.google.firebase.auth.FirebaseUser

class InviteProfileFetcher(private val activity: InviteActivity, private val user: FirebaseUser) {
    suspend fun fetch() {
        val model = activity.viewModel
        val uid = user.uid
        activity.inviteCode = model.fetchRecord(uid)?.inviteCode
    }
}
