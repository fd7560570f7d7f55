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
