package app.activity

import com.dradenex.ixvetix.activity.InviteActivity
import com.google.firebase.auth.FirebaseUser
import app.model2.InviteRecord
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InviteUserLoader(private val activity: InviteActivity, private val user: FirebaseUser) {
    suspend fun load(scope: CoroutineScope) {
        val model = activity.viewModel
        val uid = user.uid
        // The holder carries the fetched record into the main-thread resolver.
        val profileHolder = Ref.ObjectRef<InviteRecord?>()
        profileHolder.element = model.fetchRecord(uid)
        // Set on the calling thread before resolve runs; null when no record exists.
        activity.inviteCode = profileHolder.element?.inviteCode
        // Resolve touches the activity, so it runs on Main; load does not wait for it.
        scope.launch(Dispatchers.Main) {
            InviteSignInResolver(profileHolder, activity, user).resolve()
        }
    }
}

/**
 * The link stored for uid as an invite record (the link is also the invite code, the stored
 * display name the name compared at sign-in); null when none is stored.
 */
suspend fun com.dradenex.ixvetix.activity.InviteViewModel.fetchRecord(uid: String): InviteRecord? =
    getInviteLink(uid)?.let { InviteRecord(it.uid, it.inviteLink, it.displayName, it.inviteLink).apply { name = it.displayName } }
