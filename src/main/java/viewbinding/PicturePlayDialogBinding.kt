package viewbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the share-video screen (ShareVideoActivity binds it by hand): banner container,
 * the video with its play button, the list of share targets and the toolbar.
 */
class PicturePlayDialogBinding(
    private val rootView: View,
    @JvmField val adContainer: FrameLayout,
    @JvmField val divider: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val coordinator: CoordinatorLayout,
    @JvmField val playButton: AppCompatImageView,
    @JvmField val videoView: VideoView,
    @JvmField val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): View = rootView
}
