package canvas

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import kotlin.math.ceil
import kotlin.math.hypot

/** A touch sample in canvas coordinates. */
class StrokePoint(var x: Float = 0f, var y: Float = 0f, var pressure: Float = 1f) {
    fun set(other: StrokePoint) {
        x = other.x
        y = other.y
        pressure = other.pressure
    }

    fun distanceTo(other: StrokePoint): Float = hypot(other.x - x, other.y - y)
}

/** Position of the last stamp placed. */
class StampCursor {
    val point = StrokePoint()
}

/**
 * Places stamps every [spacing] canvas pixels along the points it receives. The first call also
 * stamps the starting point, so a tap leaves one stamp.
 */
class Stamper(val renderer: StampRenderer, val spacing: Float) {
    val lastPoint = StrokePoint()
    val cursor = StampCursor()
    var stamped = false

    fun stampAt(canvas: Canvas, p: StrokePoint) {
        val c = cursor.point
        if (!stamped) {
            renderer.stamp(canvas, c.x, c.y)
            stamped = true
        }
        val step = maxOf(spacing, 1f)
        var d = c.distanceTo(p)
        while (d >= step) {
            val t = step / d
            c.x += (p.x - c.x) * t
            c.y += (p.y - c.y) * t
            c.pressure = p.pressure
            renderer.stamp(canvas, c.x, c.y)
            d = c.distanceTo(p)
        }
        lastPoint.set(p)
    }
}

/**
 * Quadratic smoothing of the raw touch points: DrawingView stamps the curve from [previous]
 * through [control] to [midpoint] on each move; [finish] draws the last piece to the end point.
 */
class Smoother(val stamper: Stamper) {
    val previous = StrokePoint()
    val control = StrokePoint()
    val midpoint = StrokePoint()
    val sample = StrokePoint()
    val step: Float = maxOf(stamper.spacing, 1f)

    fun finish(canvas: Canvas, end: StrokePoint) {
        val steps = ceil(previous.distanceTo(end) / step).toInt() * 5
        var index = 1
        while (index < steps) {
            val t = index.toFloat() / steps
            val inverse = 1 - t
            val inverse2 = inverse * inverse
            val middle = 2 * t * inverse
            val t2 = t * t
            sample.x = previous.x * inverse2 + control.x * middle + end.x * t2
            sample.y = previous.y * inverse2 + control.y * middle + end.y * t2
            sample.pressure = previous.pressure * inverse2 + control.pressure * middle + end.pressure * t2
            stamper.stampAt(canvas, sample)
            index++
        }
        stamper.stampAt(canvas, end)
        previous.set(end)
        control.set(end)
    }
}

/** State of the stroke being drawn. */
class Stroke(stamper: Stamper) {
    val strokeBounds = RectF()
    val dirtyRect = Rect()
    val lastPoint = StrokePoint()
    val smoother = Smoother(stamper)
}

/** Follows one pointer and feeds its points to the stroke. */
class StrokeTouchHandler(stamper: Stamper) {
    var pointerId = -1
    val point = StrokePoint()
    var cancelled = false
    val stroke = Stroke(stamper)
}

/**
 * The brush stroke in progress: the view matrix at its start (screen → canvas through
 * [inverseMatrix]) and its touch handler.
 */
class ActiveTool(val viewMatrix: Matrix, val touchHandler: StrokeTouchHandler) {
    val inverseMatrix = Matrix()

    /** Aborts the stroke and clears what it drew on the overlay canvas. */
    fun cancel(canvas: Canvas) {
        touchHandler.cancelled = true
        val save = canvas.save()
        canvas.setMatrix(null)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.restoreToCount(save)
    }
}

/** Receives the touch events DrawingView routes to one interaction. */
fun interface TouchHandler {
    fun handle(event: MotionEvent)
}
