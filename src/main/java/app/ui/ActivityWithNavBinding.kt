/*
 * Binds the activity_with_nav layout by hand: inflate loads the layout and passes it to bind. bind
 * looks up the fragment container and the toolbar, and either both are found or it throws. The
 * binding keeps the CoordinatorLayout root for getRoot.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of activity_with_nav: a toolbar over the container of one fragment.
 */
class ActivityWithNavBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val fragmentContainer: FragmentContainerView,
    @JvmField val toolbar: Toolbar
) : ViewBinding {

    /**
     * Returns the root as a CoordinatorLayout, so callers need no cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWithNavBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWithNavBinding {
            // The layout is always inflated with attach set to false, so inflate returns the
            // layout's own root rather than the parent. The root is then added by hand below.
            val root = inflater.inflate(R.layout.activity_with_nav, parent, false)
            // If attachToParent is true but parent is null, the root stays detached and no error
            // is raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityWithNavBinding {
            // id always holds the view being looked up right now, so the exception below names the
            // first view that is missing.
            var id = R.id.fragment_container
            val container = ViewBindings.findChildViewById<FragmentContainerView>(rootView, id)
            if (container != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, id)
                if (toolbar != null) {
                    // The root view must be a CoordinatorLayout; if it is not, this cast throws
                    // ClassCastException instead of the NullPointerException below.
                    return ActivityWithNavBinding(rootView as CoordinatorLayout, container, toolbar)
                }
            }
            // For example, if the container is found but the toolbar is not, id is already
            // R.id.toolbar, and the message names the toolbar.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
