package bindings

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the local pictures screen: toolbar and the container that holds the pictures
 * fragment.
 */
class CustomPalette(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val container: FrameLayout,
    @JvmField val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): View = rootView
}
