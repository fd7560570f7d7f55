/*
 * Drives translation and scale together from one animated value. It works out the absolute target
 * translation and scale for the frame, then posts only the difference from the view's current
 * translation and passes scaleAround the ratio to the current scale, so every frame aims at the
 * interpolated state.
 */
package app.drawables

import android.animation.ValueAnimator
import com.dradenex.ixvetix.ui.view.KnittingView

class ScaleTranslateListener(private val fromX: Float, private val deltaX: Float, private val fromY: Float,
                             private val deltaY: Float, private val view : KnittingView,
                             private val startScale: Float, private val deltaScale: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val translateX = fromX + deltaX * value
        val translateY = fromY + deltaY * value
        val deltaTranslateX = translateX - view.currentTranslateX
        val deltaTranslateY = translateY - view.currentTranslateY
        view.transformMatrix!!.postTranslate(deltaTranslateX, deltaTranslateY)

        val newScale = startScale + deltaScale * value
        // A ratio, not an absolute scale; e.g. a current scale of 1.5 and a newScale of 2 pass
        // 1.333 to scaleAround.
        val scale = newScale / view.currentScale
        view.scaleAround(scale, translateX, translateY)

        view.invalidate()
    }

}
