/*
 * Draws an optional line of text centred in its bounds with one paint; every setter changes that
 * paint or the text and calls invalidateSelf so the host redraws.
 */
package drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A line of text drawn centred in its bounds, used as the demo's "Before Lock"/"After Lock" tag.
 */
class LabelDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    var text: String? = null
        set(value) {
            field = value
            invalidateSelf()
        }

    var textColor: Int
        get() = paint.color
        set(value) {
            // The colour keeps the alpha set through setAlpha.
            val alpha = paint.alpha
            paint.color = value
            // Setting paint.color also replaces alpha, so the earlier alpha is put back: after
            // setAlpha(128), a colour of 0xFF0000FF still draws at alpha 128.
            paint.alpha = alpha
            invalidateSelf()
        }

    fun setTextSize(size: Float) {
        paint.textSize = size
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val label = text ?: return
        val b = bounds
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically; with ascent -30 and descent 10 the baseline sits 10 px below the centre.
        val baseline = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(label, b.exactCenterX(), baseline, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = paint.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
