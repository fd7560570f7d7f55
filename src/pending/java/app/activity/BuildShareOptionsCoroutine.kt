package app.activity

import android.content.Intent
import app.loader.JsonAssetLoader
import app.model2.InviteInfo
import app.share.InviteSender
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.ShareVideoActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 /**
  * Only the final adapter update is switched to the main thread.
  */
 suspend fun buildShareOptionsCoroutine(activity:ShareVideoActivity,adapterRef:Ref.ObjectRef<ShareOptionAdapter>) {
    val jsonArray =
        JsonAssetLoader.fromRawRes(activity, R.raw.video_share).value
    activity.subscriptions.setData(jsonArray)

    var shareOptions: ArrayList<InviteInfo>
    // The null URI means the intent matches by action and type only.
    val shareAction = Intent(Intent.ACTION_SEND, null)
    shareAction.type = "video/*"
    shareOptions  = InviteSender.queryShareTargets(activity, shareAction)

    val albumOption = InviteInfo()
    albumOption.icon = activity.getDrawable(R.drawable.ic_album)
    albumOption.key = "album"
    albumOption.label = activity.getString(R.string.album)
    albumOption.iconRes = R.drawable.ic_sv_album
    // Album always goes first and "more" always last; shareActionCoroutine dispatches on these two
    // keys.
    shareOptions.add(0, albumOption)


    val moreOption = InviteInfo()
    moreOption.icon = activity.getDrawable(R.drawable.ic_more)
    moreOption.key = "more"
    moreOption.iconRes = R.drawable.ic_sv_more
    moreOption.label = activity.getString(R.string.more)
    shareOptions.add(moreOption)

    withContext(Dispatchers.Main) {
        setShareOptionsCoroutine(adapterRef, shareOptions)
    }
}
