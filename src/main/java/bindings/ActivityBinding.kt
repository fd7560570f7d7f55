package bindings

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the free pictures screen: banner ad container, picture list and toolbar. The
 * root is passed twice, once as the binding root and once as the layout root.
 */
class ActivityBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val container: FrameLayout,
    @JvmField val layout: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): View = rootView
}
