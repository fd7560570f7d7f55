/*
 * Serves where an AnimatorListener is required but no reaction is wanted; each of its four
 * callbacks has an empty body.
 */
package palette

import android.animation.Animator

/** Animator listener that ignores every event. */
class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
