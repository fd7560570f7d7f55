/*
 * Waits 200 milliseconds, then builds a PointF from the stored coordinates and hands it with the
 * index to the view's selectPoint; the completion argument is never kept.
 */
package app.drawables

import android.graphics.PointF
import com.dradenex.ixvetix.ui.view.KnittingView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedPointCoroutine(private val view: KnittingView, private val index: Int, private val pointX: Float,
                            private val pointY: Float, completion: Continuation<in Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            delay(200)
            val p = PointF(pointX, pointY)
            view.selectPoint(index, p)
    }

}
