/*
 * Feeds a ValueAnimator's value into a LabelDrawable and redraws it: type 1 writes it as the label
 * text, and any other type writes it as the vertical offset. The animator must produce Float
 * values.
 */
package app.drawables

import android.animation.ValueAnimator

class ProgressUpdateListener(
    private val drawable: LabelDrawable,
    private val type: Int,
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val progress = animator.animatedValue as Float
                drawable.offsetY = progress
                drawable.invalidateSelf()
            }
            1 -> {
                val progress = animator.animatedValue as Float
                // The value is truncated, so 12.7 shows as "12".
                drawable.text = progress.toInt().toString()
                drawable.invalidateSelf()
            }
            else -> {
                val progress = animator.animatedValue as Float
                drawable.offsetY = progress
                drawable.invalidateSelf()
            }
        }
    }
}
