/*
 * Carries out a tapped share entry for the activity's current file, and does nothing if there is
 * no file. On Android N and later the file becomes a content URI through FileProvider; earlier
 * versions use a file URI. The key "album" calls shareFile, first checking write permission below
 * Android Q. The key "more" opens a general chooser. Any other key is used as a package name to
 * target that app, optionally a specific component.
 */
package app.activity

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.model2.InviteInfo
import app.util.Preconditions
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.ShareActivity
import app.activity.PermissionRequestAction as ActionDispatcher

class ShareItemJob(
    private val activity: ShareActivity,
    private val shareItem: InviteInfo
) {
    fun run() {
        val imageFile = activity.file

        val fileUri = imageFile?.let { file ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = activity.resources.getString(R.string.fileprovider)
                FileProvider.getUriForFile(activity, authority, file)
                    .also { Log.d("Knitting", "=======$it") }
            } else {
                Uri.fromFile(file)
            }
        }

        if (fileUri != null) {
            when (shareItem.key) {
                "album" -> {
                    // From Android Q the storage permission check is skipped and shareFile is
                    // called directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        activity.shareFile()
                    } else {
                        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                        val isGranted = ContextCompat.checkSelfPermission(activity, permission) ==
                                android.content.pm.PackageManager.PERMISSION_GRANTED

                        // If permission is granted, shareFile runs at once. If a rationale should
                        // be shown, a dialog explains the request and its action goes to
                        // ActionDispatcher. Otherwise the system permission prompt is launched
                        // through resultLauncher.
                        when {
                            isGranted -> activity.shareFile()

                            activity.shouldShowRequestPermissionRationale(permission) -> {
                                Preconditions.showPermissionDialog(
                                    context = activity,
                                    title = activity.getString(R.string.save_photo),
                                    subTitle = activity.getString(R.string.picture_permission_notice),
                                    listener = ActionDispatcher(activity, 4)
                                )
                            }

                            else -> {
                                activity.resultLauncher.launch(permission)
                            }
                        }
                    }
                }

                "more" -> {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // The read grant lets the receiving app open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_STREAM, fileUri)
                        type = "image/*"
                    }
                    activity.startActivity(Intent.createChooser(shareIntent, "Share to :"))
                    if (!activity.toastShown) {
                        activity.viewModel.shareReady = true
                    }
                }

                else -> {
                    val packageName = shareItem.key
                    val className = shareItem.className
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_STREAM, fileUri)
                        type = "image/*"
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setPackage(packageName)

                        // With a class name, the intent targets one exact activity; without one,
                        // setPackage still limits it to that app. packageName must not be null
                        // here, or the !! throws.
                        if (className != null) {
                            component = ComponentName(packageName!!, className)
                        }

                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    activity.startActivity(Intent.createChooser(shareIntent, "Share to :"))
                    if (!activity.toastShown) {
                        activity.viewModel.shareReady = true
                    }
                }
            }
        }
    }
}
