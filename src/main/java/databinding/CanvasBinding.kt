/*
 * Holds the views of the pixel editor's layout, each looked up once from a freshly inflated root
 * by the companion's inflate, so the activity reaches them through fields instead of repeated
 * lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import com.google.android.material.tabs.TabLayout

/** Views of R.layout.activity_canvas (the pixel editor). */
class CanvasBinding(
    val root: View,
    val toolbar: Toolbar,
    val drawingView: DrawingView,
    val viewFlipper: ViewFlipper,
    val recyclerView: RecyclerView,
    val tabLayout: TabLayout,
    val layerLabel: TextView,
    val titleView: TextView?,
    val drawerLayout: DrawerLayout?
) {
    /** The same ViewFlipper under the name the activity uses. */
    val flipper: ViewFlipper get() = viewFlipper

    companion object {
        fun inflate(inflater: LayoutInflater): CanvasBinding {
            // Inflated with no parent, so no parent layout params are applied and the returned
            // root is not attached anywhere; the caller must place it itself.
            val root = inflater.inflate(R.layout.activity_canvas, null, false)
            // findViewById returns null for an id the layout lacks; titleView and drawerLayout
            // accept that, while a missing view for any non-null parameter fails with a
            // NullPointerException when the constructor receives it.
            return CanvasBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.drawingView),
                root.findViewById(R.id.viewFlipper),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.layerLabel),
                root.findViewById(R.id.titleView),
                root.findViewById(R.id.drawer_layout)
            )
        }
    }
}
