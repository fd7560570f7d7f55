/*
 * Prepares the share screen. With a real workId (anything but -1) it runs ShareUpdateStatusAlt on
 * IO; otherwise it posts a "share_video" event. In both cases it then runs ShareFetchSmall on IO.
 * The steps run one after another, so ShareFetchSmall starts only after ShareUpdateStatusAlt has
 * returned.
 */
package app.activity

import app.ui.ViewBinder
import com.dradenex.ixvetix.activity.ShareVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareVideoInitCoroutine(activity: ShareVideoActivity) {
    if (activity.workId != -1) {
        val model = activity.viewModel
        val workId = activity.workId
        withContext(Dispatchers.IO) {
            ShareUpdateStatusAlt(model, workId).run()
        }
    } else {
        ViewBinder.postEvent("share_video", true)
    }


    val model = activity.viewModel
    withContext(Dispatchers.IO) {
        ShareFetchSmall(model).run()
    }
}
