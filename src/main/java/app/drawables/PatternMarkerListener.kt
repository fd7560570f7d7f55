/*
 * Animates the view's marker drawable in a straight line from startPoint to startPoint plus
 * deltaX, deltaY, in proportion to the animated value. On each frame it sets the bounds, which
 * stay size pixels wide, and the scale, which grows, and then invalidates the drawable.
 */
package app.drawables

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.Rect
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.jvm.internal.Ref

class PatternMarkerListener(private val startPoint: PointF, private val deltaX: Ref.FloatRef, private val deltaY: Ref.FloatRef,
                            private val view: KnittingView, private val size : Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val delta = animation.animatedValue as Float
        val x = startPoint.x + deltaX.element * delta
        val y = startPoint.y + deltaY.element * delta
        // Grows from the pattern cell size up to the full marker size
        val nextSize = (1 - view.patternSize / size.toFloat()) * delta + view.patternSize / size.toFloat()
        // size / 2 is integer division, so an odd size is rounded down before the square is
        // centred on x, y.
        val bounds = Rect((x - size / 2).toInt(), (y - size / 2).toInt(), (x + size / 2).toInt(), (y + size / 2).toInt())
        view.markerDrawable?.bounds = bounds
        view.markerDrawable?.scale = nextSize
        view.markerDrawable?.invalidateSelf()
    }

}
