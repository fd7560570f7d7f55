/*
 * Stores the avatar path in preferences under AVATAR_ON_VIDEO, sets the preview controller's
 * userName, then passes the path to PreviewActivity.loadCircleBitmap.
 */
package app.activity

import com.dradenex.ixvetix.activity.PreviewActivity
import app.ui.ViewBinder

class AvatarSaver(private val activity: PreviewActivity, private val avatarPath: String) {
    suspend fun save() {
        val editor = ViewBinder.preferences()
        editor.putString("AVATAR_ON_VIDEO", avatarPath)
        editor.apply()
        // The controller must already exist; a null controller throws here.
        activity.controller!!.userName = activity.imagePath
        PreviewActivity.loadCircleBitmap(activity, avatarPath)
    }
}
