/*
 * Builds a typed holder for the completion panel from a view tree that is already inflated. bind
 * looks up each required id and fails on the first one it cannot find. It then switches which of
 * two panels is visible and casts the found views into the fields the dialog code reads.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.CountAnimationTextView

/**
 * View binding of CompletionDialog, the completion panel of picture_play_dialog: the summary texts,
 * the counting bean total, the repeat button and the level sidebar (a bottom sheet). Binding shows
 * this panel and hides PicturePlayDialog's one.
 */
class PicturePlayDialogBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvPictureInfo: TextView,
    @JvmField val tvGainInfo: TextView,
    @JvmField val tvBeans: TextView,
    @JvmField val tvBeansCount: TextView,
    @JvmField val countView: CountAnimationTextView,
    @JvmField val textView: TextView,
    @JvmField val messageText: TextView,
    @JvmField val llRepeatLike: LinearLayout,
    @JvmField val sidebarTitle: TextView,
    @JvmField val bottomSheetSidebar: LinearLayout,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): PicturePlayDialogBinding {
            // The order of this array fixes the indices used below. Positions 0 to 10 become the
            // constructor's fields in the same order. Positions 11 and 12 are the two panels,
            // which are only toggled and not stored.
            val ids = intArrayOf(
                R.id.tv_picture_info, R.id.tv_gain_info, R.id.tv_beans, R.id.tv_beans_count,
                R.id.completion_count_view, R.id.completion_text, R.id.completion_message,
                R.id.ll_repeat_like, R.id.sidebar_title, R.id.bottom_sheet_sidebar, R.id.completion_levels,
                R.id.play_panel, R.id.completion_panel
            )
            // Each id is searched anywhere under rootView. map stops at the first id it cannot
            // find and throws a NullPointerException naming that id's resource, so a layout
            // missing any of the 13 views fails here rather than later.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // Hides play_panel (index 11). GONE also removes it from layout, so it takes no space.
            views[11].visibility = View.GONE
            // Shows completion_panel (index 12). The toggle runs on every bind of the same tree.
            views[12].visibility = View.VISIBLE
            // Each cast throws ClassCastException if a view's type differs from its field, and
            // rootView itself must be a LinearLayout.
            return PicturePlayDialogBinding(
                rootView as LinearLayout, views[0] as TextView, views[1] as TextView, views[2] as TextView,
                views[3] as TextView, views[4] as CountAnimationTextView, views[5] as TextView,
                views[6] as TextView, views[7] as LinearLayout, views[8] as TextView,
                views[9] as LinearLayout, views[10] as RecyclerView
            )
        }
    }
}
