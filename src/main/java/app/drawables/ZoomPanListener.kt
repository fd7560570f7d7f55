/*
 * Zooms around a fixed anchor at startX, startY while keeping a content point pinned to it. Each
 * frame scales by the ratio of the animated scale to the current scale, maps the end point through
 * the updated matrix, and translates so that point lands back on the anchor.
 */
package app.drawables

import android.animation.ValueAnimator
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.jvm.internal.Ref

class ZoomPanListener(private val view: KnittingView, private val startX: Float, private val startY: Float,
                      private val startPointRef: Ref.ObjectRef<FloatArray>, private val endPointRef: Ref.ObjectRef<FloatArray>) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val delta = animation.animatedValue as Float
        val scale = delta / view.currentScale
        view.scaleAround(scale, startX, startY)

        val startPoint = startPointRef.element
        val endPoint = endPointRef.element
        // Copying into the start array lets mapPoints overwrite it in place while the end point
        // keeps its unmapped coordinates for the next frame.
        startPoint[0] = endPoint[0]
        startPoint[1] = endPoint[1]

        view.mapPoints(startPoint)

        // Keep the mapped point under the zoom anchor
        val dx = startX - startPointRef.element[0]
        val dy = startY - startPointRef.element[1]
        view.transformMatrix!!.postTranslate(dx, dy)

        view.invalidate()

    }
}
