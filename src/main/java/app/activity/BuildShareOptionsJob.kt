/*
 * Builds the share menu entries. It finds the apps that accept an image send intent, puts a
 * save-to-album entry first and a "more" entry last, then hands the list to the adapter on the
 * main thread. Call run from a background coroutine. The keys "album" and "more" are the values
 * that ShareItemJob switches on.
 */
package app.activity

import android.content.Intent
import app.model2.InviteInfo
import invite.InviteSender
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.ShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BuildShareOptionsJob(
    private val activity: ShareActivity,
    private val adapter: ShareItemAdapter
) {
    suspend fun run() {

        val shareIntent = Intent(Intent.ACTION_SEND).setType("image/*")
        val shareOptions = InviteSender.getShareTargets(activity, shareIntent)

        shareOptions.add(0, InviteInfo().apply {
            icon = activity.getDrawable(R.drawable.ic_vector_photo_black)
            key = "album"
            label = activity.getString(R.string.save_to_album)
            backgroundRes = R.drawable.background_share_app
        })

        shareOptions.add(InviteInfo().apply {
            icon = activity.getDrawable(R.drawable.ic_vector_share_black)
            key = "more"
            backgroundRes = R.drawable.background_share_more
            label = activity.getString(R.string.more)
        })

        withContext(Dispatchers.Main) {
            SubmitShareItemsJob(adapter, shareOptions).run()
        }
    }
}
