/*
 * Draws a wheel of coloured sectors, each with a label along its rim and an optional icon, turned
 * by rotation and scaled by scale about the bounds centre. An unrotated centre icon and hub sit on
 * top. setBounds derives the inset, diameter, radius and oval that draw uses, and the paints must
 * be assigned before the first draw. side maps the current rotation back to the sector under the
 * top pointer.
 */
package app.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.db.migration.AppAccess
import app.ui.CardBinding
import androidx.core.graphics.ColorUtils
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class WheelDrawable: Drawable() {
    lateinit var segmentPaint: Paint
    lateinit var centerPaint: Paint
    lateinit var ringPaint: Paint
    var centerColorPaint: Paint? = null
    lateinit var textPaint: Paint
    private lateinit var oval: RectF
    var diameter = 0
    private var radius = 0
    private var inset = 0
    var padding = 0
    var gap = 0
    var active = false
    var centerColor = 0
    var segments: List<WheelSegment>? = null
    var config: CardBinding? = null
    var rotation = 0f
    var centerIcon: Drawable? = null
    var iconBitmap: Bitmap? = null
    var scale = 0f
    /** The sectors as the marker animation sees them. */
    var items: List<WheelSegment>?
        get() = segments
        set(value) { segments = value }
    /** While set, the marker animation leaves the angle alone. */
    var rotationLocked = false
    var rotateDeg: Float
        get() = rotation
        set(value) { rotation = value }
    /** False while the wheel spins, true once it has stopped. */
    var loaded = false
    var progress = 0f
    /** The sector under the pointer at the top (270 degrees) for the current angle. */
    val side: Int
        get() {
            val count = segments?.size ?: return 0
            if (count == 0) return 0
            // This is the wheel-frame angle that sits at the top, wrapped into 0 to 360 even when
            // the difference is negative. With 4 sectors and rotation 300, 270 - 300 = -30 wraps
            // to 330, giving sector 3; rotation 30 gives 240 and sector 2.
            val angle = ((270f - rotation) % 360f + 360f) % 360f
            return (angle / (360f / count)).toInt() % count
        }

    override fun draw(canvas: Canvas) {
        if (segments == null) return

        canvas.save()

        val matrix = Matrix()
        matrix.setTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        matrix.postScale(scale, scale, bounds.centerX().toFloat(), bounds.centerY().toFloat())
        matrix.postRotate(rotation, bounds.centerX().toFloat(), bounds.centerY().toFloat())
        canvas.setMatrix(matrix)

        var startAngle = 0f

        // A non-white centerColor fills the whole wheel circle behind the sectors; white leaves
        // that fill out.
        if (centerColor != Color.WHITE) {
            centerColorPaint = Paint()
            centerColorPaint!!.setColor(centerColor)
            canvas.drawCircle(
                radius.toFloat(),
                radius.toFloat(),
                radius.toFloat(),
                centerColorPaint!!
            )
        }

        val sweepAngle = 360.0f / segments!!.size

        // 绘制每个扇区
        for (i in 0..<segments!!.size) {
            val color = segments!![i].color
            val topText = segments!![i].topText
            segmentPaint!!.setColor(color)
            canvas.drawArc(oval!!, startAngle, sweepAngle, true, segmentPaint!!)

            // Dark sectors, with luminance at most 0.3, get white text, and all others get black.
            val textColor = if (ColorUtils.calculateLuminance(color) <= 0.3) Color.WHITE else Color.BLACK

            val path = Path()
            path.addArc(oval!!, startAngle, sweepAngle)
            val hOffset = textPaint!!.measureText(topText)

            val vOffset =
                diameter / 2f / 3f

            textPaint!!.setColor(textColor)
            // The start offset is half a sector's arc length minus half the text width, which
            // centres the label on the arc. Diameter 184, 4 sectors and text 40 px wide give 72.3
            // - 20 = 52. vOffset pushes the label diameter / 6 inward from the rim, less half the
            // text size.
            canvas.drawTextOnPath(
                topText, path, (kotlin.math.PI * diameter / segments!!.size / 2 - hOffset / 2).toInt()
                    .toFloat(), vOffset - textPaint!!.textSize / 2, textPaint!!
            )

            if (iconBitmap != null) {
                val iconSize = iconBitmap!!.getWidth()

                // The icon sits halfway from the centre to the rim at the sector's middle angle.
                // It is shrunk to 0.75, turned by the sector's start angle about its own centre,
                // then moved so its centre lands on that point.
                val iconAngle = ((startAngle + 360f / segments!!.size / 2) * kotlin.math.PI / 180).toFloat()
                val iconX = (radius + (diameter / 2 / 2) * cos(iconAngle.toDouble())).toFloat()
                val iconY = (radius + (diameter / 2 / 2) * sin(iconAngle.toDouble())).toFloat()

                val iconMatrix = Matrix()
                val scale = 0.75f
                iconMatrix.postScale(scale, scale)
                iconMatrix.postRotate(
                    startAngle,
                    iconSize * scale / 2f,
                    iconSize * scale / 2f
                )
                iconMatrix.postTranslate(
                    iconX - iconSize * scale / 2f,
                    iconY - iconSize * scale / 2f
                )

                canvas.drawBitmap(iconBitmap!!, iconMatrix, null)
            }

            startAngle += sweepAngle
        }

        // The hub layer drops the rotation so the centre icon and circles stay still while the
        // sectors turn.
        matrix.setTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        matrix.postScale(scale, scale, bounds.centerX().toFloat(), bounds.centerY().toFloat())
        canvas.setMatrix(matrix)

        // The centre icon appears only once scale passes 0.5. Its bounds centre it horizontally on
        // the drawable and vertically on the drawable's top edge.
        if (scale > 0.5f) {
            val centerIcon = centerIcon
            if (centerIcon != null) {
                centerIcon.setBounds(
                    intrinsicWidth / 2 - centerIcon.intrinsicWidth / 2,
                    -centerIcon.intrinsicHeight / 2,
                    intrinsicWidth / 2 + centerIcon.intrinsicWidth / 2,
                    centerIcon.intrinsicHeight / 2
                )
                centerIcon.draw(canvas)
            }
        }

        // 绘制背景圆环
        canvas.drawCircle(
            radius.toFloat(),
            radius.toFloat(),
            bounds.width() / 10f,
            ringPaint
        )

        // 绘制中心圆点
        canvas.drawCircle(
            radius.toFloat(),
            radius.toFloat(),
            bounds.width() / 10f,
            centerPaint
        )

        canvas.restore()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -3
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getIntrinsicWidth(): Int {
        return this.bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return this.bounds.height()
    }

    /**
     * This overload recomputes the geometry, and the int version forwards here. For example,
     * 200×300 bounds with a 4 dp inset at density 2 (8
     * px) give minSize 200, diameter 184, radius 100 and an oval from 8 to 192.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        setBounds(Rect(left, top, right, bottom))
    }

    override fun setBounds(bounds: Rect) {
        // This calls the superclass's int overload directly, because calling this.setBounds with
        // ints would loop back through the override above.
        super.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)

        val minSize = min(bounds.width(), bounds.height())
        // The 4 dp inset is converted with the app's display metrics on every bounds change.
        inset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppAccess.app().resources.displayMetrics
        )
            .toInt()

        diameter = minSize - inset * 2
        // radius is half the smaller side, which matches inset + diameter / 2 to within half a
        // pixel, so (radius, radius) is the oval's centre.
        radius = minSize / 2
        oval = RectF(
            inset.toFloat(),
            inset.toFloat(),
            (inset + diameter).toFloat(),
            (inset + diameter).toFloat()
        )
    }
}
