/*
 * Handles ShareVideoActivity callbacks by kind. Kind 0 runs shareActionCoroutine for a tapped
 * InviteInfo on the IO dispatcher. Kind 1 copies a Work's sharedVideo flag into toastShown. Other
 * kinds do nothing.
 */
package app.activity

import androidx.lifecycle.lifecycleScope
import app.model2.InviteInfo
import com.dradenex.ixvetix.activity.ShareVideoActivity
import com.dradenex.ixvetix.model.Work
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareVideoItemClickHandler(
    private val activity: ShareVideoActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val shareItem = item as InviteInfo
                // Launching in lifecycleScope cancels the work if the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    shareActionCoroutine(activity, shareItem)
                }
            }
            1 -> {
                val work = item as Work
                activity.toastShown = work.sharedVideo
            }
            else -> Unit
        }
    }
}
