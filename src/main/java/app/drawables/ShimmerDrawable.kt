/*
 * Draws a spinning burst of golden rays with an upright icon in the middle, both scaled by scale
 * about the bounds centre. Callers must assign gradientPaint and bitmapPaint and pass bounds as a
 * Rect before the first draw, because only that overload creates arcBounds. rotation turns the
 * rays, and the default scale of 0 collapses everything to a point.
 */
package app.drawables

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.max

class ShimmerDrawable : Drawable() {
    lateinit var gradientPaint: Paint
    lateinit var bitmapPaint: Paint
    lateinit var arcBounds: RectF
    @JvmField
    var rotation = 0f
    var icon: Bitmap? = null
    var scale = 0f
    @JvmField
    var animator: ValueAnimator? = null
    /** The spin animation's value: the angle the rays are turned to. */
    var progress: Float
        get() = rotation
        set(value) { rotation = value }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The matrix translates to the bounds origin, then scales and rotates about the bounds
        // centre, so the local point (width / 2, height / 2) stays fixed.
        val matrix = Matrix()
        matrix.setTranslate(this.bounds.left.toFloat(), this.bounds.top.toFloat())
        matrix.postScale(
            this.scale,
            this.scale,
            this.bounds.centerX().toFloat(),
            this.bounds.centerY().toFloat()
        )
        matrix.postRotate(
            this.rotation,
            this.bounds.centerX().toFloat(),
            this.bounds.centerY().toFloat()
        )
        canvas.setMatrix(matrix)
        val arcNum = 18
        val arcDegrees = 10f
        var startDegree = 0f
        // Eighteen 10-degree wedges stepped 20 degrees apart cover 360 degrees as alternating ray
        // and gap. Each wedge is filled with a gradient from alpha 64 at the centre to 0 at half
        // the larger side.
        for (i in 0 until arcNum) {
            val radius = max(this.bounds.width() / 2f, this.bounds.height() / 2f)
            gradientPaint.shader = RadialGradient(
                this.bounds.width() / 2f,
                this.bounds.height() / 2f,
                radius,
                intArrayOf(Color.argb(64, 255, 218, 99), Color.argb(0, 255, 218, 99)),
                null,
                Shader.TileMode.CLAMP
            )
            canvas.drawArc(arcBounds, startDegree, 10f, true, gradientPaint)
            startDegree += arcDegrees * 2
        }
        // The matrix is rebuilt without the rotation so the icon stays upright while the rays
        // turn.
        matrix.setTranslate(this.bounds.left.toFloat(), this.bounds.top.toFloat())
        matrix.postScale(
            this.scale,
            this.scale,
            this.bounds.centerX().toFloat(),
            this.bounds.centerY().toFloat()
        )
        canvas.setMatrix(matrix)
        icon?.let {
            // The icon is two fifths of the width wide and keeps its aspect ratio. With 300×300
            // bounds and a 100×50 icon it spans x 90 to 210 and y 120 to 180.
            canvas.drawBitmap(
                it,
                null as Rect?,
                RectF(
                    (this.intrinsicWidth / 2 - this.intrinsicWidth / 5f),
                    (this.intrinsicHeight / 2 - intrinsicWidth * it.height / (it.width * 5f)),
                    (this.intrinsicWidth / 2 + this.intrinsicWidth / 5f),
                    (this.intrinsicHeight / 2 + intrinsicWidth * it.height / (it.width * 5f))
                ),
                bitmapPaint
            )
        }
        canvas.restore()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -3
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getIntrinsicWidth(): Int {
        return this.bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return this.bounds.height()
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        arcBounds = RectF(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat()
        )
    }
}
