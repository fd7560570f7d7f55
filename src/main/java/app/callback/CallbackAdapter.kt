package app.callback

import androidx.activity.result.ActivityResultCallback
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.activity.ShareVideoActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Callbacks of several screens in one class; [kind] selects the role and [target] is the screen.
 * Kind 2: the pixel editor dialog's tabs (page 0 default + basic palettes, page 1 samples).
 * Kind 7 / 8: the storage-permission result of the share / share-video screen; once granted the
 * picture or video is saved to the album.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<Boolean> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The tabs carry no title resource in this build; the tab only keeps its page position.
        tab.tag = position
    }

    override fun onActivityResult(result: Boolean) {
        if (!result) return
        when (kind) {
            7 -> (target as ShareActivity).shareFile()
            8 -> (target as ShareVideoActivity).shareVideo()
        }
    }
}
