/*
 * Binds the VIP plans layout to typed fields. inflate builds the view tree and hands it to bind,
 * which looks up every required child by id and fails at once, naming the missing id's resource,
 * if any is absent. The one-argument inflate uses no parent and no attaching.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * View binding of activity_subscribe (the VIP plans screen): toolbar, collapsing title, the
 * monthly and yearly rows with their prices, and the buy button.
 */
class PicturePlayDialogBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val toolbarTop: Toolbar,
    @JvmField val toolbarLayout: CollapsingToolbarLayout,
    @JvmField val monthlyPriceView: TextView,
    @JvmField val yearPriceView: TextView,
    @JvmField val submitView: View,
    @JvmField val monthlyLayout: LinearLayout,
    @JvmField val yearLayout: LinearLayout
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PicturePlayDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PicturePlayDialogBinding {
            // Inflated with attachToParent false even when attaching, so the next line adds the
            // root; parent is still passed so the root gets that parent's layout params.
            val root = inflater.inflate(R.layout.activity_subscribe, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PicturePlayDialogBinding {
            val ids = intArrayOf(R.id.toolbar_top, R.id.toolbar_layout, R.id.monthly_price, R.id.yearly_price,
                R.id.submit, R.id.monthly_layout, R.id.year_layout)
            // Views come back in the order of ids, so views[n] below is the view for ids[n];
            // reordering one list without the other mismatches the casts.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // Each cast throws ClassCastException if the layout uses another view type, and the
            // root must be a CoordinatorLayout.
            return PicturePlayDialogBinding(rootView as CoordinatorLayout, views[0] as Toolbar,
                views[1] as CollapsingToolbarLayout, views[2] as TextView, views[3] as TextView, views[4],
                views[5] as LinearLayout, views[6] as LinearLayout)
        }
    }
}
