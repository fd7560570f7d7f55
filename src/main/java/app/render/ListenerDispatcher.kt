package app.render

/* import used only by disabled kind 0
import C9.k
*/
import android.graphics.PointF
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import app.category.GroupFragmentHolder
import app.category.PictureLongClickHandler
import app.gallery.CategoryAdapter as PictureClickHandler
/* imports used only by disabled kind 1 (classes in no version here)
import app.knitting.StitchState
import app.knittingview.ZoomAction
*/
import app.callbacks.MultiCallback as WorkMenuAction
/* import used only by disabled kind 1
import com.dradenex.ixvetix.ClickAction
*/
import com.dradenex.ixvetix.KnittingActivity
/* import used only by disabled kind 1
import com.dradenex.ixvetix.PaletteItem
*/
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * Three-argument counterpart of ActionDispatcher. kind picks which of p1, p2 and p3 are used and
 * what target must be.
 */
class ListenerDispatcher(val target: Any?, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
/* kind 0: no caller; obfuscated library class C9.k
                (target as k).b()
*/
                return Unit
            }
            1 -> {
/* kind 1: no caller; PaletteItem, StitchState, ZoomAction and the KnittingActivity members used here exist in no version here
                val item = p2 as PaletteItem
                val position = p3 as Int
                val activity = target as KnittingActivity
                // Item id -3 is not a colour. It only reports the day's progress and leaves the
                // selected colour unchanged.
                if (item.id == -3) {
                    // For example, with a total of 30 and 12 done, remaining is 18 and the
                    // back-stitches text gets (12, 18). With 0 done, the plain text gets 18.
                    val remaining = activity.getViewModel().taskTotal - activity.getViewModel().taskDone
                    val backStitches = activity.getViewModel().taskDone
                    if (remaining > 0) {
                        val info = if (activity.getViewModel().taskDone > 0) {
                            activity.getString(R.string.day_back_stitches, backStitches, remaining)
                        } else {
                            activity.getString(R.string.day_stitches, remaining)
                        }
                        val snackbar = com.google.android.material.snackbar.Snackbar.make(activity.binding.rootLayout, info, -2)
                        snackbar.setAction(R.string.day_stitch_ok, ClickAction(2))
                        val color = activity.resources.getColor(R.color.snackbar_right_btn)
                        ((snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
                        snackbar.show()
                    }
                } else {
                    val stitchingStatus = activity.getViewModel().stitchState.d() as StitchState
                    val previous = stitchingStatus.colorIndex
                    // The previous index is saved before it is overwritten, so the activity can
                    // tell what was selected before.
                    activity.lastColorIndex = previous
                    stitchingStatus.colorIndex = position
                    activity.getViewModel().stitchState.k(stitchingStatus)
                    val scaleValue = activity.binding.knittingView.currentScale.toDouble()
                    // The 0.01 tolerance keeps a scale that rounds to just under medium from
                    // zooming again.
                    if (scaleValue < activity.binding.knittingView.mediumZoomValue - 0.01) {
                        activity.binding.knittingView.zoomToMedium(ZoomAction(9))
                    } else if (previous == position) {
                        val knittingView = activity.binding.knittingView
                        val centerX = knittingView.viewWidth / 2.0f
                        val centerY = knittingView.viewHeight / 2.0f
                        knittingView.focusColor(position, PointF(centerX, centerY))
                    }
                }
*/
                return Unit
            }
            2 -> {
                val view = p1 as View
                val pic = p2 as Picture
                // Pictures with id 0 ignore clicks.
                if (pic.id != 0) {
                    (target as PictureClickHandler).itemClickCallback.invoke(view, pic)
                }
                return Unit
            }
            3 -> {
                val view = p1 as View
                val group = p3 as Group
                (target as GroupFragmentHolder).groupListener.onGroupClick(view, view, group)
                return Unit
            }
            4 -> {
                val view = p1 as View
                val pic = p2 as Picture
                if (pic.id != 0) {
                    (target as PictureLongClickHandler).pictureListener.onPictureClick(view, pic)
                }
                return Unit
            }
            5 -> {
                val view = p1 as View
                val work = p2 as Work
                val fragment = target as MyWorkFragment
                val popup = androidx.appcompat.widget.PopupMenu(fragment.requireContext(), view)
                val context = fragment.requireContext()
                val menuBuilder = popup.menu as MenuBuilder
                val menu = androidx.appcompat.view.menu.MenuPopupHelper(context, menuBuilder, view)
                // The menu is inflated into the builder before the share item lookup, so findItem
                // can find it.
                MenuInflater(fragment.context).inflate(R.menu.menu_mywork, menuBuilder)
                // Sharing is offered only for finished works whose file is ready.
                menuBuilder.findItem(R.id.action_share).isVisible = work.finishedAndFileReady()
                menu.setForceShowIcon(true)
                popup.setOnMenuItemClickListener(WorkMenuAction(14, fragment, work))
                menu.show()
                return Unit
            }
            else -> {
                (target as ActionDispatcher).invoke(p1 as Throwable)
                return Unit
            }
        }
    }
}
