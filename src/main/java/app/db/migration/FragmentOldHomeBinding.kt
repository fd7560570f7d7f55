/*
 * Inflates or binds the old home layout and holds its root, the carousel pager and the two button
 * areas. bind checks each child in turn and throws, naming the first one absent.
 */
package app.db.migration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dradenex.ixvetix.R

/**
 * View binding of fragment_old_home (OldHomeFragment): the album carousel and the "My work" and
 * "Finished" buttons.
 */
class FragmentOldHomeBinding private constructor(
    private val rootView: View,
    @JvmField val viewPager2: ViewPager2,
    @JvmField val myWorkLayout: View,
    @JvmField val finishedLayout: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOldHomeBinding {
            // Inflating with attach false and attaching by hand afterwards keeps root the layout's
            // own view, so bind searches under it and not under parent.
            val root = inflater.inflate(R.layout.fragment_old_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentOldHomeBinding {
            // Lookup order is pager, my-work area, finished area; id keeps the one being tried, so
            // if only finished_layout is missing the message names it.
            var id = R.id.view_pager2
            val pager = ViewBindings.findChildViewById<ViewPager2>(rootView, id)
            if (pager != null) {
                id = R.id.my_work_layout
                val myWork = ViewBindings.findChildViewById<View>(rootView, id)
                if (myWork != null) {
                    id = R.id.finished_layout
                    val finished = ViewBindings.findChildViewById<View>(rootView, id)
                    if (finished != null) {
                        return FragmentOldHomeBinding(rootView, pager, myWork, finished)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
