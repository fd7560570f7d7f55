/*
 * Pans the view's transform matrix along with an animator by posting only the share of the total
 * deltaX, deltaY offset covered since the last frame. Over a full run from a lastFraction of 0,
 * these steps add up to the whole offset.
 */
package app.drawables

import android.animation.ValueAnimator
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.jvm.internal.Ref

class FractionPanListener(
    private val lastFraction: Ref.FloatRef,
    private val deltaX: Ref.FloatRef,
    private val deltaY: Ref.FloatRef,
    private val view: KnittingView
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val delta = animation.animatedFraction
        val scale = delta - lastFraction.element
        val shiftX = scale * deltaX.element
        val shiftY = (animation.animatedFraction - lastFraction.element) * deltaY.element
        // Saving the fraction makes the next frame translate only its own increment; e.g.
        // fractions 0.25 then 0.5 with deltaX 100 post 25 and then 25.
        lastFraction.element = animation.animatedFraction
        view.transformMatrix!!.postTranslate(shiftX, shiftY)
        view.invalidate()
    }
}
