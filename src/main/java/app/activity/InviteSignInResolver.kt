/*
 * Chooses the sign-in follow-up from the record held in the shared ref: it either saves the user
 * through the activity or declares the user ready.
 */
package app.activity

import com.dradenex.ixvetix.activity.InviteActivity
import com.google.firebase.auth.FirebaseUser
import app.model2.InviteRecord
import kotlin.jvm.internal.Ref

class InviteSignInResolver(
    private val profileHolder: Ref.ObjectRef<InviteRecord?>,
    private val activity: InviteActivity,
    private val user: FirebaseUser,
) {
    fun resolve() {
        val profile = profileHolder.element
        if (profile == null) {
            activity.saveUser(user, true, false)
            return
        }
        val name = user.displayName
        // A null display name counts as a match; only a differing name saves with the third flag
        // true.
        if (name == null || name == profile.name) {
            activity.onUserReady()
        } else {
            activity.saveUser(user, true, true)
        }
    }
}
