/*
 * Updates the transition on each animation frame from the animator's Float value. It interpolates
 * the transition image's highlight rectangle from start values plus scaled deltas, and fades the
 * header and list by the same progress. The Ref fields are read on every frame, so a change to
 * them shows on the next frame.
 */
package app.gallery

import android.animation.ValueAnimator
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import kotlin.jvm.internal.Ref

class TransitionUpdateListener(
    private val reverse: Boolean,
    private val state: Ref.BooleanRef,
    private val activity: PictureListActivity,
    private val startLeft: Ref.IntRef,
    private val deltaLeft: Float,
    private val startTop: Ref.IntRef,
    private val deltaTop: Float,
    private val startWidth: Int,
    private val deltaWidth: Float,
    private val startHeight: Int,
    private val deltaHeight: Ref.FloatRef,
    private val pinImage: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

        var progress = try {
            valueAnimator.animatedValue as Float
        } catch (e: Exception) {
            // If the animated value is not a Float, this frame is skipped entirely.
            return
        }
        if (!reverse) {
            // On a non-reverse run a value of 0.25 gives progress 0.75. With startLeft 100 and
            // deltaLeft 40, the left edge is then 100 + 30 = 130.
            progress = 1 - progress
        }
        try {
            // Without the transition image, only the alpha and unlock bar updates run.
            if (state.element) {
                val encryptedImg = activity.binding.transitionImage
                encryptedImg.updateHighlight(
                    startLeft.element + (deltaLeft * progress).toInt(),
                    startTop.element + (deltaTop * progress).toInt(),
                    startWidth + (deltaWidth * progress).toInt(),
                    startHeight + (deltaHeight.element * progress).toInt(),
                    progress
                )
            }
            activity.binding.headerView.alpha = progress
            activity.binding.recyclerView.alpha = progress
            if (!activity.skipFirstFocus) {
                // The bar rests at progress 1 and sits pinImage lower at 0; e.g. progress 0.5 with
                // pinImage 120 gives translationY 60.
                activity.binding.unlockBar.translationY = (1 - progress) * pinImage
            }
        } catch (e: Exception) {

        }
    }
}
