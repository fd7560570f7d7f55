package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the share screen (ShareActivity binds it by hand): banner container, the
 * picture to share, the list of share targets and the toolbar.
 */
class ShareBinding(
    private val rootView: View,
    @JvmField val adContainer: FrameLayout,
    @JvmField val divider: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val coordinator: CoordinatorLayout,
    @JvmField val shareImage: ImageView,
    @JvmField val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): View = rootView
}
