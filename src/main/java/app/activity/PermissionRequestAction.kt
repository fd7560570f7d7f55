package app.activity

import android.Manifest
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.activity.ShareVideoActivity

/**
 * The confirm action of the share screens' storage-permission explanation: asks for the permission
 * again. Kind 4: the picture share screen, kind 5: the video share screen; the answer comes back
 * through their launchers' callbacks (app.callback.CallbackAdapter 7 / ShareVideoActivity).
 */
class PermissionRequestAction(private val activity: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> (activity as ShareActivity).resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            else -> (activity as ShareVideoActivity).requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
