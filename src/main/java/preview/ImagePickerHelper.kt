package preview

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore

/**
 * Picks an avatar image for the preview (PreviewClickListener kind 0): [primary] is the activity,
 * [tertiary] the chooser title and [extra] the launcher that receives the picked image.
 */
class ImagePickerHelper(
    val primary: Any,
    var tertiary: Any?,
    var extra: Any?
) {
    /** One intent per app that handles [action] for images, aimed at that app's activity. */
    fun queryImageIntents(packageManager: PackageManager, action: String): List<Intent> {
        val intent = if (action == Intent.ACTION_GET_CONTENT) Intent(action) else Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        val infos = if (Build.VERSION.SDK_INT >= 33) {
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(intent, 0)
        }
        return infos.map { info ->
            Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .setPackage(info.activityInfo.packageName)
        }
    }
}
