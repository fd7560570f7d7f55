package app.activity

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.activity.PermissionRequestAction as ActionDispatcher
import app.model2.InviteInfo
import app.util.Preconditions
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.ShareVideoActivity
import java.io.File

suspend fun shareActionCoroutine(activity:ShareVideoActivity,option:InviteInfo) {
    var videoUri: Uri
    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
        if (activity.videoPath!!.startsWith("file://")) {
            val providerName = activity.resources.getString(R.string.file_provider_name)
            val realFilePath = activity.videoPath!!.substring("file://".length)
            videoUri = FileProvider.getUriForFile(
                activity,
                providerName,
                File(realFilePath)
            )


            Log.d("Knitting", "=======$videoUri")
        } else {
            // Paths without the prefix are parsed as Uri strings as they are, both here and below
            // Android N.
            videoUri = Uri.parse(activity.videoPath)
        }
    } else {
        videoUri = Uri.parse(activity.videoPath)
    }

    if (option.key == "album") {
        // From Android Q, shareVideo is called without checking WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.shareVideo()
        } else {
            val check =
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            if (check == PackageManager.PERMISSION_GRANTED) {
                activity.shareVideo()
            } else {
                // The rationale flag is true after an earlier denial, so the user first sees an
                // explanation dialog whose action is PermissionRequestAction type 5; otherwise the
                // permission is requested directly.
                val isShow =
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (isShow) {
                    Preconditions.showPermissionDialog(
                        activity,
                        activity.getString(R.string.permission_rationale_title),
                        activity.getString(R.string.permission_rationale_storage),
                        ActionDispatcher(activity, 5)
                    )

                } else {
                    activity.requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
        // This event is logged on every album tap, even when the permission was missing and
        // nothing was saved yet.
        activity.firebaseAnalytics.logEvent("save_video", null)
    } else if (option.key == "more") {
        val shareIntent = Intent()
        shareIntent.action = (Intent.ACTION_SEND)
        // The read grant lets the receiving app open the content Uri created above.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        shareIntent.type = ("video/*")
        activity.startActivity(Intent.createChooser(shareIntent, "Share to :"))
        if (!activity.toastShown) {
            activity.viewModel.shareReady = true
        }
        activity.firebaseAnalytics.logEvent("share_video_to", null)
    } else {
        // For queried targets the key holds a package name; when className is present, the intent
        // names that exact activity instead of only the package.
        val mPackage = option.key
        val mClass = option.className
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        shareIntent.type = "video/*"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setPackage(mPackage)

        if (mClass != null) {
            shareIntent.component = ComponentName(mPackage, mClass)
        }

        // Added alongside the flags set earlier on the intent.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The intent still goes through a chooser, even though it already has a package set.
        activity.startActivity(Intent.createChooser(shareIntent, "Share to :"))
        if (!activity.toastShown) {
            activity.viewModel.shareReady = true
        }
        activity.firebaseAnalytics.logEvent("share_video_to", null)
    }
}
