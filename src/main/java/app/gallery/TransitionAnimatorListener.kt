/*
 * Handles the start and end of the picture list's transition, toggling views in activity.binding
 * as it runs. The forward flag picks the direction, and the shared BooleanRef state says whether
 * the transition image takes part. On a forward run, the end hides the transition image, shows the
 * header and clears activity.exiting. On a backward run, the end hides the image and finishes the
 * page after a short delay.
 */
package app.gallery

import android.animation.Animator
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TransitionAnimatorListener(
    private val activity: PictureListActivity,
    private val state: Ref.BooleanRef,
    private val forward: Boolean
): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        try {
            // state is read once here, so a change to it after the animation starts does not
            // affect this visibility.
            activity.binding.transitionImage.visibility = if (state.element) View.VISIBLE else View.GONE
            // With no transition image on a forward run, the header layout is set now instead of
            // waiting for the end. The title is padded, and the expanded title margin set, by the
            // toolbar height so the title clears the toolbar.
            if (!state.element && forward) {
                val app = activity.binding
                app.contentHeader.visibility = View.VISIBLE
                app.collapsingToolbar.expandedTitleMarginBottom = app.toolbar.height
                app.titleText.setPadding(0, app.toolbar.height, 0, 0)
            }
            val binding = activity.binding
            // TransitionUpdateListener slides the unlock bar only when skipFirstFocus is false,
            // which matches this visibility rule.
            if (activity.skipFirstFocus || activity.price == 0){
                binding.unlockBar.visibility = View.GONE
            } else {
                binding.unlockBar.visibility = View.VISIBLE
            }
            if (forward) {
                val positions = (binding.recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
                max(positions[0], positions[1])
                val itemCount = binding.recyclerView.adapter!!.itemCount
                if (itemCount > 0) {
                    // Each item view is shifted down by the list height; indices where findViewByPosition returns
                    // null are skipped.
                    for (i in 0..itemCount - 1) {
                        (binding.recyclerView.layoutManager as StaggeredGridLayoutManager).findViewByPosition(i)
                            ?.let { view ->
                                view.translationY = binding.recyclerView.height.toFloat()
                            }
                    }
                }
                // Returning here skips the header hiding below, so a forward run keeps the header
                // as set above.
                return
            }
        } catch (e: Exception) {
        }
        // Reached when not moving forward or when the setup above failed
        activity.binding.contentHeader.visibility = View.INVISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        val binding = activity.binding
        if (forward){
            binding.transitionImage.visibility = View.GONE
            val app = activity.binding

            binding.contentHeader.visibility = View.VISIBLE
            app.collapsingToolbar.expandedTitleMarginBottom = app.toolbar.height
            app.titleText.setPadding(0, app.toolbar.height, 0, 0)
            activity.exiting = false
        } else {
            binding.transitionImage.visibility = View.INVISIBLE
            activity.lifecycleScope.launch {
                // finishPage runs 50 ms after the image is hidden, on the activity's lifecycle
                // scope, so it never runs if that scope is cancelled first.
                delay(50L)
                PictureListActivity.finishPage(activity)
                activity.overridePendingTransition(0, 2130771984)
            }
        }
    }

    /**
     * Animator still calls onAnimationEnd after a cancel, so the cleanup in onAnimationEnd also
     * runs for a cancelled transition.
     */
    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
