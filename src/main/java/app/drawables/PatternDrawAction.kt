/*
 * A no-argument callback that forwards its view, the shared deltaX and deltaY refs, the start
 * point and the end-point array ref to KnittingView.drawPattern, which reads the refs when the
 * callback is invoked.
 */
package app.drawables

import android.graphics.PointF
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.jvm.internal.Ref

class PatternDrawAction(
    private val view: KnittingView,
    private val deltaX: Ref.FloatRef,
    private val deltaY: Ref.FloatRef,
    private val startPoint: PointF, private val endPoint: Ref.ObjectRef<FloatArray>,
) : () -> Unit {
    override fun invoke() {
        KnittingView.drawPattern(view, deltaX, deltaY, startPoint, endPoint)
    }
}
