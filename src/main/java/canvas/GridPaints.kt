package canvas

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Matrix
import android.graphics.PointF
import android.content.res.Resources
import kotlin.math.atan2
import kotlin.math.hypot

/** Paints of the pixel grid drawn over the canvas. */
object GridPaints {
    /** Hairline (width 0 = one screen pixel at any zoom). */
    @JvmField
    val linePaint = Paint().apply {
        color = Color.argb(60, 0, 0, 0)
        style = Paint.Style.STROKE
        strokeWidth = 0f
        isAntiAlias = false
    }
}

/** dp → px with the system density. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** Distance between two points. */
fun distance(p1: PointF, p2: PointF): Float = hypot(p2.x - p1.x, p2.y - p1.y)

/** Rotation of a matrix in degrees (same formula as DrawingView.currentAngle). */
fun rotationDegrees(matrix: Matrix): Float {
    val values = FloatArray(9)
    matrix.getValues(values)
    return -Math.toDegrees(atan2(values[Matrix.MSKEW_X].toDouble(), values[Matrix.MSCALE_X].toDouble())).toFloat()
}
