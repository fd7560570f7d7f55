/*
 * Acts as a one-argument callback for ShareActivity, and its meaning is fixed by paramCount at
 * construction. With 0, the argument must be an InviteInfo, and a ShareItemJob for it runs on the
 * IO dispatcher in the activity's lifecycle scope. Any other count treats the argument as a
 * possibly null Work: null closes the activity, otherwise the work's knitting file fills the
 * activity's uri, file and shared state and is shown in the share image.
 */
package app.activity

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.model2.InviteInfo
import coil.imageLoader
import coil.request.ImageRequest
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.model.Work
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareItemHandler(
    private val activity: ShareActivity,
    private val paramCount: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (paramCount) {
            0 -> {
                // A different argument type throws ClassCastException here.
                val shareItemInfo = p1 as InviteInfo
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    ShareItemJob(activity, shareItemInfo).run()
                }
            }
            else -> {
                val work: Work? = p1 as Work?
                if (work == null) {
                    // A missing work has nothing to share, so the screen is closed.
                    activity.finish()
                } else {
                    // uri and file both point at knittingPath, so the image shown is the file that
                    // gets shared.
                    activity.uri = Uri.fromFile(File(work.knittingPath))
                    activity.file = File(work.knittingPath)
                    activity.shared = work.shared
                    // A work already shared earns no second reward (as the video screen's sharedVideo).
                    activity.toastShown = work.shared
                    // Coil loads the image asynchronously, so the view updates after this method
                    // returns.
                    activity.binding.shareImage.context.imageLoader
                        .enqueue(
                            ImageRequest.Builder(activity.binding.shareImage.context)
                                .data(activity.uri)
                                .target(activity.binding.shareImage)
                                .build()
                        )
                }
            }
        }
    }
}
