/*
 * Inflates or binds the my-work screen layout and holds its coordinator root, toolbar, fragment
 * container and ad container. Both inflate paths end in bind, which looks each child up and throws
 * on the first one missing.
 */
package app.db.migration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of activity_my_work: toolbar, the container that holds MyWorkFragment and the
 * banner ad container.
 */
class ActivityMyWorkBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val adContainer: FrameLayout,
    @JvmField val container: FrameLayout,
    @JvmField val toolbar: Toolbar
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMyWorkBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMyWorkBinding {
            // Inflating with attach false and adding the root afterwards keeps the returned view
            // the layout's own root, which bind casts to CoordinatorLayout. The one-argument
            // inflate passes a null parent, so nothing is added.
            val root = inflater.inflate(R.layout.activity_my_work, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMyWorkBinding {
            // id always holds the last id tried, so the exception below names the first missing
            // view: with ad_container present but container absent, the message gives container's
            // resource name.
            var id = R.id.ad_container
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
            if (adContainer != null) {
                id = R.id.container
                val container = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
                if (container != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, id)
                    if (toolbar != null) {
                        return ActivityMyWorkBinding(rootView as CoordinatorLayout, adContainer, container, toolbar)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
