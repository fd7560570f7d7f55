/*
 * One Animator listener serves several uses, and cancel and repeat do nothing. Kind 0 reveals the
 * slide panel on start. Kind 1 starts a follow-up animator on end. Kinds 2 and 3 flag a label as
 * animating while it runs. Any other kind tears down a knitting view's shimmer. If the arguments
 * don't match the kind, the casts throw ClassCastException inside the callback.
 */
package app.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.anim.ChainedAnimation
import app.drawables.LabelDrawable
import app.drawables.StartAnimationAction
import app.knitting.ShimmerEndAction
import com.dradenex.ixvetix.SwitchAction
import com.dradenex.ixvetix.activity.InviteActivity
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.jvm.internal.Ref

/** Shared animator listener; [kind] selects what [target] and [extra] are and how they are driven. */
class InviteAnimatorListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : Animator.AnimatorListener {

    /**
     * In the chain form, ending the listened animation starts the given animator and marks the
     * chain's second part as started.
     */
    constructor(animation: ChainedAnimation, animator: ValueAnimator) : this(1, animator, animation)

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {}
            1 -> {
                val animator = target as ValueAnimator
                // The duration is set before start, so the follow-up runs for 700 ms.
                animator.duration = 700L
                animator.start()
                val chained = extra as ChainedAnimation
                chained.secondStarted = true
            }
            2 -> {
                val action = target as SwitchAction
                // The action runs before animating is cleared, so the label still reads as
                // animating while the action executes.
                action()
                val label = extra as LabelDrawable
                label.animating = false
            }
            3 -> {
                val action = target as StartAnimationAction
                action()
                val label = extra as LabelDrawable
                label.animating = false
            }
            else -> {
                val knitting = target as KnittingView
                KnittingView.viewModelOf(knitting).effectState.k(null)
                val shimmer = knitting.shimmerDrawable
                if (shimmer != null) {
                    // The shimmer is removed from the overlay of the view's grandparent, and the
                    // cast throws if that is not a ViewGroup.
                    val overlayParent = knitting.parent.parent as ViewGroup
                    overlayParent.overlay.remove(shimmer)
                }
                // The view resets progress and redraws before the drawable reference is dropped,
                // and the end action runs last.
                knitting.shimmerProgress = 0
                knitting.invalidate()
                knitting.shimmerDrawable = null
                val action = extra as ShimmerEndAction
                action()
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                val activity = target as InviteActivity
                val binding = activity.binding
                binding.slidePanel.visibility = View.VISIBLE
                // The float ref is read only when the animation starts, so writes to it made
                // before then take effect.
                binding.slidePanel.translationY = (extra as Ref.FloatRef).element
            }
            1 -> {
            }
            2 -> {
                val label = extra as LabelDrawable
                label.animating = true
            }
            3 -> {
                val label = extra as LabelDrawable
                label.animating = true
            }
            else -> {
                val knitting = target as KnittingView
                val shimmer = knitting.shimmerDrawable
                if (shimmer != null) {
                    // Any running shimmer animator is cancelled and cleared before this animation
                    // drives the view.
                    val anim = shimmer.animator
                    if (anim != null) anim.cancel()
                    shimmer.animator = null
                }
            }
        }
    }
}
