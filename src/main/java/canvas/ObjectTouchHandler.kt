package canvas
// pixelart: DrawingView's drawListener: eyedropper and moving/scaling/rotating/flipping the placed object or text.

import android.graphics.Color
import android.graphics.Matrix
import android.view.MotionEvent
import app.db.migration.AppAccess
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Touches of the text, select and picture tools. In colour-pick mode a touch reads the colour
 * under the finger (top visible layer first) and reports it through [onColorPick]. With a placed
 * object or text, the four handles of DrawingView.handlePoints act as: top-left places it into
 * the current layer, top-right drag scales, bottom-right drag rotates, bottom-left flips; a drag
 * elsewhere moves it.
 */
class ObjectTouchHandler(val view: DrawingView, val onColorPick: (Int) -> Unit) : TouchHandler {

    private var mode = NONE
    private var lastX = 0f
    private var lastY = 0f
    private val start = Matrix()
    private var startDistance = 1f
    private var startAngle = 0f
    private val center = FloatArray(2)

    private fun target(): Matrix? = when {
        view.isSelectionActive() -> view.selectedObjMatrix
        view.textEnabled && view.textContent != null -> view.textMatrix
        else -> null
    }

    /** Centre of the object in view pixels. */
    private fun centerOnScreen() {
        val pts = view.handlePoints()
        center[0] = (pts[0] + pts[4]) / 2f
        center[1] = (pts[1] + pts[5]) / 2f
    }

    override fun handle(event: MotionEvent) {
        if (view.colorPickMode) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
                pickColor(event.x, event.y)
            }
            return
        }
        val matrix = target() ?: return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                val pts = view.handlePoints()
                val hit = AppAccess.dpToPx(16)
                mode = when {
                    near(pts[0], pts[1], event, hit) -> PLACE
                    near(pts[2], pts[3], event, hit) -> SCALE
                    near(pts[4], pts[5], event, hit) -> ROTATE
                    near(pts[6], pts[7], event, hit) -> FLIP
                    else -> MOVE
                }
                start.set(matrix)
                centerOnScreen()
                startDistance = hypot(event.x - center[0], event.y - center[1]).coerceAtLeast(1f)
                startAngle = Math.toDegrees(atan2((event.y - center[1]).toDouble(), (event.x - center[0]).toDouble())).toFloat()
            }
            MotionEvent.ACTION_MOVE -> {
                val scale = view.currentScale
                when (mode) {
                    MOVE -> {
                        matrix.postTranslate((event.x - lastX) / scale, (event.y - lastY) / scale)
                        lastX = event.x
                        lastY = event.y
                    }
                    SCALE, ROTATE -> {
                        // The pivot is the object's centre in canvas pixels.
                        val c = floatArrayOf(center[0], center[1])
                        view.mapToCanvas(c)
                        matrix.set(start)
                        if (mode == SCALE) {
                            val f = hypot(event.x - center[0], event.y - center[1]) / startDistance
                            if (f > 0.05f) matrix.postScale(f, f, c[0], c[1])
                        } else {
                            val a = Math.toDegrees(atan2((event.y - center[1]).toDouble(), (event.x - center[0]).toDouble())).toFloat()
                            matrix.postRotate(a - startAngle, c[0], c[1])
                        }
                    }
                }
                view.invalidate()
            }
            MotionEvent.ACTION_UP -> {
                if (mode == PLACE) {
                    view.placeSelectedObj()
                } else if (mode == FLIP) {
                    if (view.isSelectionActive()) {
                        view.flipSelectedObj()
                    } else {
                        matrix.preScale(-1f, 1f, view.textWidth / 2f, view.textHeight / 2f)
                        view.invalidate()
                    }
                }
                mode = NONE
            }
            MotionEvent.ACTION_CANCEL -> mode = NONE
        }
    }

    private fun near(x: Float, y: Float, e: MotionEvent, hit: Float) =
        hypot(e.x - x, e.y - y) <= hit

    /** Colour of the topmost visible, non-transparent pixel under (x, y) in view pixels. */
    private fun pickColor(x: Float, y: Float) {
        val p = floatArrayOf(x, y)
        view.mapToCanvas(p)
        val px = p[0].toInt()
        val py = p[1].toInt()
        if (px < 0 || py < 0 || px >= view.canvasWidth || py >= view.canvasHeight) return
        for (layer in view.layers.asReversed()) {
            if (!layer.visible) continue
            val bitmap = view.layerBitmaps[layer.id] ?: continue
            if (px >= bitmap.width || py >= bitmap.height) continue
            val color = bitmap.getPixel(px, py)
            if (Color.alpha(color) != 0) {
                onColorPick(color)
                return
            }
        }
    }

    companion object {
        private const val NONE = 0
        private const val MOVE = 1
        private const val SCALE = 2
        private const val ROTATE = 3
        private const val FLIP = 4
        private const val PLACE = 5
    }
}
