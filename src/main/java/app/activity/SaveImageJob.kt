/*
 * Saves the activity's file to the media store under a name made from the current time in
 * milliseconds plus ".png". It then runs the share toast coroutine on the main thread.
 * activity.file must already be set, or the !! throws.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveImageJob(private val activity: ShareActivity) {
    suspend fun run() {
        val sourceFile = activity.file!!

        MediaStoreSaver.saveImage(
            activity,
            System.currentTimeMillis().toString() + ".png",
            sourceFile
        )

        withContext(Dispatchers.Main) {
            (ShareToastCoroutine(activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
