package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.FloatingImageView
import com.dradenex.ixvetix.view.InterceptCoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * View binding of activity_picture_list (PictureListActivity): the group header, the picture
 * list, the unlock bar and the cover that flies in from the gallery.
 */
class PictureListBinding private constructor(
    private val rootView: InterceptCoordinatorLayout,
    @JvmField val contentHeader: AppBarLayout,
    @JvmField val collapsingToolbar: CollapsingToolbarLayout,
    @JvmField val coverView: ImageView,
    @JvmField val headerView: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val toolbar: Toolbar,
    @JvmField val listContainer: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val unlockBar: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val priceText: TextView,
    @JvmField val button: Button,
    @JvmField val transitionImage: FloatingImageView
) : ViewBinding {

    /** The root is the coordinator layout that holds touches during the exit animation. */
    @JvmField val coordinatorLayout: InterceptCoordinatorLayout = rootView

    override fun getRoot(): InterceptCoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PictureListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PictureListBinding {
            val root = inflater.inflate(R.layout.activity_picture_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PictureListBinding {
            val ids = intArrayOf(
                R.id.content_header, R.id.collapsing_toolbar, R.id.cover_view, R.id.header_view,
                R.id.title_text, R.id.toolbar, R.id.list_container, R.id.recyclerView,
                R.id.unlock_bar, R.id.title, R.id.price_text, R.id.button, R.id.transition_image
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            return PictureListBinding(
                rootView as InterceptCoordinatorLayout,
                views[0] as AppBarLayout, views[1] as CollapsingToolbarLayout, views[2] as ImageView,
                views[3] as LinearLayout, views[4] as TextView, views[5] as Toolbar,
                views[6] as FrameLayout, views[7] as RecyclerView, views[8] as LinearLayout,
                views[9] as TextView, views[10] as TextView, views[11] as Button,
                views[12] as FloatingImageView
            )
        }
    }
}
