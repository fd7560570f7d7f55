/*
 * Moves, grows and spins the view's rotate drawable as an animator runs. In the first half it
 * stays at startPoint at scale patternSize/size; in the second half it travels deltaX, deltaY and
 * scales up to 1. The rotation is written on every frame unless the drawable has rotationLocked
 * set.
 */
package app.drawables

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.Rect
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.jvm.internal.Ref

class MarkerRotateListener(private val startPoint: PointF, private val deltaX: Ref.FloatRef, private val deltaY: Ref.FloatRef,
                           private val view: KnittingView, private val size : Int, private val rotation : Int?) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val delta = animation.animatedValue as Float
        // The marker only moves and grows during the second half of the animation
        val x = if (delta.toDouble() < 0.5) startPoint.x else startPoint.x + (delta - 0.5f) * 2 * deltaX.element
        val y = if (delta.toDouble() < 0.5) startPoint.y else startPoint.y + (delta - 0.5f) * 2 * deltaY.element
        var nextSize = view.patternSize / size.toFloat()

        if (delta >= 0.5f) {
            // Maps the second half onto 0..1 for the scale; e.g. patternSize 20, size 100 and
            // delta 0.75 give 0.2 + 0.8 * 0.5 = 0.6.
            nextSize = view.patternSize/size.toFloat() + (1 - view.patternSize/size.toFloat())*((delta - 0.5f) * 2)
        }
        // A square of side size centred on x, y; size / 2 is integer division, so an odd size is
        // rounded down first.
        val bounds = Rect((x - size / 2).toInt(), (y - size / 2).toInt(), (x + size / 2).toInt(), (y + size / 2).toInt())

        view.rotateDrawable?.setBounds(bounds)
        val drawable = view.rotateDrawable
        drawable?.scale = nextSize
        if (drawable != null) {
            if (rotation != null) {
                // Each of the drawable's items spans 360/items.size degrees; e.g. 4 items and
                // rotation 1 give 270 - 90 = 180.
                val deg = 270 - 360.0f / drawable.items!!.size * rotation
                // The end angle drops half an item's arc and adds two full turns, and it is scaled
                // by delta so the spin starts at 0; in the 4-item example it ends at 180 - 45 +
                // 720 = 855.
                val rotateDeg = (deg - 360.0f / drawable.items!!.size / 2 + 720) * delta
                if (!drawable.rotationLocked) {
                    drawable.rotateDeg = rotateDeg
                    drawable.invalidateSelf()
                }
            } else {
                // With no target item, the drawable simply makes two full turns by the end.
                val rotateDeg = delta * 720
                if (!drawable.rotationLocked) {
                    drawable.rotateDeg = rotateDeg
                    drawable.invalidateSelf()
                }
            }
        }

        view.rotateDrawable?.invalidateSelf()
    }

}
