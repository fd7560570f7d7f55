/*
 * Draws a red rounded rectangle with a bold white "AD" centred in the drawable's bounds. Text
 * size, font metrics and intrinsic size are fixed once in the constructor. Each draw reads the
 * corner radius from resources again and places the text using the bounds it is given.
 */
package app.drawables

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.dradenex.ixvetix.R

class AdBadgeDrawable(private val resources: Resources) : Drawable() {
    private val text = "AD"
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textWidth: Int
    private val textHeight: Int
    private val baselineOffset: Float

    init {
        backgroundPaint.color = Color.RED
        textPaint.color = Color.WHITE
        textPaint.isFakeBoldText = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = resources.getDimension(R.dimen.ad_badge_text_size_16)

        val fontMetrics = textPaint.fontMetrics
        // This is the distance from the vertical centre down to the baseline. With ascent -30 and
        // descent 8 it is 0.5 * 38 - 8 = 11, so the glyphs span centre - 19 to centre + 19.
        baselineOffset = 0.5f * (fontMetrics.descent - fontMetrics.ascent) - fontMetrics.descent

        // Adding 0.5 before truncating rounds the measured width, so 23.6 becomes 24.
        textWidth = (textPaint.measureText(text, 0, text.length) + 0.5).toInt()
        textHeight = textPaint.getFontMetricsInt(null)
    }

    override fun draw(canvas: Canvas) {
        val radius: Float = resources.getDimension(R.dimen.ad_badge_radius_12)
        canvas.drawRoundRect(RectF(bounds), radius, radius, backgroundPaint)
        canvas.drawText(
            text,
            0,
            text.length,
            bounds.centerX().toFloat(),
            bounds.centerY() + baselineOffset,
            textPaint,
        )
    }

    override fun getIntrinsicHeight(): Int = textHeight

    override fun getIntrinsicWidth(): Int = textWidth

    /**
     * Alpha and the colour filter reach only the text paint; the red background is drawn
     * unchanged.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
