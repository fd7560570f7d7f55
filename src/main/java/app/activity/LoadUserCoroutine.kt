/*
 * Fills a missing avatar URL and display name from the signed-in Firebase user, runs
 * PreviewMainTask on the main dispatcher, then copies the name to the controller and loads the
 * avatar.
 */
package app.activity

import com.dradenex.ixvetix.activity.PreviewActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewMainTask

class LoadUserCoroutine(
    val activity: PreviewActivity,
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val currentUser = FirebaseAuth.getInstance().currentUser
        // Values already set on the activity are kept.
        if (activity.photoUrl == null) {
            activity.photoUrl = currentUser?.photoUrl?.toString()
        }
        if (activity.displayName == null) {
            activity.displayName = currentUser?.displayName
        }
        withContext(Dispatchers.Main, PreviewMainTask(activity))
        // The controller must exist by this point, or the non-null assertion throws.
        activity.controller!!.userName = activity.displayName
        // Without a photo URL the coroutine returns null and loads no avatar; otherwise it returns
        // Unit.
        val photoUrl = activity.photoUrl ?: return null
        activity.loadAvatar(photoUrl)
        return Unit
    }
}
