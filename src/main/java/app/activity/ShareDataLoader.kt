/*
 * On the IO dispatcher, runs ShareUpdateStatus for the activity's workId and then ShareFetchLarge
 * on the same view model. The second step starts only after the first returns.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareDataLoader(private val activity: ShareActivity) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ShareUpdateStatus(activity.viewModel, activity.workId).run()
        }

        withContext(Dispatchers.IO) {
            ShareFetchLarge(activity.viewModel).run()
        }
    }
}
