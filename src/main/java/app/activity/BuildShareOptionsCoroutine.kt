/*
 * Builds the list of share targets for the video share screen and hands it to the adapter on the
 * main thread. It loads a Lottie animation synchronously, asks InviteSender for apps that accept a
 * video send intent, then wraps that list with a fixed album entry first and a more entry last.
 * The keys "album" and "more" are the values shareActionCoroutine checks to pick its branch.
 */
package app.activity

import android.content.Intent
import com.airbnb.lottie.LottieCompositionFactory
import app.model2.InviteInfo
import invite.InviteSender
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.ShareVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun buildShareOptionsCoroutine(activity:ShareVideoActivity,adapter:ShareItemAdapter) {
    // fromRawResSync blocks the calling thread, so this function belongs on a background
    // dispatcher; the result's value is null when loading fails.
    val jsonArray =
        LottieCompositionFactory.fromRawResSync(activity, R.raw.video_share).value
    activity.subscriptions.setComposition(jsonArray)

    var shareOptions: ArrayList<InviteInfo>
    val shareAction = Intent(Intent.ACTION_SEND, null)
    shareAction.type = "video/*"
    shareOptions  = InviteSender.queryShareTargets(activity, shareAction)

    val albumOption = InviteInfo()
    albumOption.icon = activity.getDrawable(R.drawable.ic_album)
    albumOption.key = "album"
    albumOption.label = activity.getString(R.string.album)
    albumOption.iconRes = R.drawable.ic_sv_album
    // Inserting at index 0 puts album ahead of every queried app, while more is appended after
    // them.
    shareOptions.add(0, albumOption)


    val moreOption = InviteInfo()
    moreOption.icon = activity.getDrawable(R.drawable.ic_more)
    moreOption.key = "more"
    moreOption.iconRes = R.drawable.ic_sv_more
    moreOption.label = activity.getString(R.string.more)
    shareOptions.add(moreOption)

    withContext(Dispatchers.Main) {
        setShareOptionsCoroutine(adapter, shareOptions)
    }
}
