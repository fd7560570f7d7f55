/*
 * Rebuilds the view's matrix on each frame. The scale is set outright to the animated value, and
 * the translation blends from targetX, targetY toward centring the content, as sized by
 * startScale, inside the view.
 */
package app.drawables

import android.animation.ValueAnimator
import com.dradenex.ixvetix.ui.view.KnittingView

class ScaleListener(private val view: KnittingView, private val startScale: Float,
                    private val targetX: Float, private val targetY: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.transformMatrix!!.setScale(value, value)
        // At fraction 0 the offset is just targetX, targetY; at 1 it is half the leftover space,
        // e.g. a view 1000 wide and content 400 at startScale 2 give (1000 - 800) / 2 = 100.
        val deltaY = animation.animatedFraction * (view.viewHeight - view.contentHeight * startScale)
        val deltaX = animation.animatedFraction * (view.viewWidth - startScale * view.contentWidth)
        view.transformMatrix!!.postTranslate((1 - animation.animatedFraction) * targetX + deltaX / 2.0f,
            (1 - animation.animatedFraction) * targetY + deltaY / 2.0f)

        view.invalidate()
    }

}
