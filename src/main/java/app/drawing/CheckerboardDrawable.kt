/*
 * Paints a checkerboard over its bounds. The whole area is first filled with the light paint, then
 * every square whose row plus column is odd is painted dark on top.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The grey and white checkerboard shown behind transparent pixels. cellWidth and cellHeight are
 * the size of one square in pixels.
 */
class CheckerboardDrawable(val cellWidth: Int, val cellHeight: Int) : Drawable() {

    private val lightPaint = Paint().apply { color = -0x1 }
    private val darkPaint = Paint().apply { color = -0x333334 }

    override fun draw(canvas: Canvas) {
        val b = bounds
        canvas.save()
        // The clip keeps the last row and column, which may overhang the bounds, from painting
        // outside them. Save and restore remove the clip again for the caller's canvas.
        canvas.clipRect(b)
        canvas.drawRect(b, lightPaint)
        // Cell sizes below 1 are raised to 1 so the loops always advance; a size of 0 would never
        // end them.
        val w = maxOf(cellWidth, 1)
        val h = maxOf(cellHeight, 1)
        var row = 0
        var top = b.top
        while (top < b.bottom) {
            var col = 0
            var left = b.left
            while (left < b.right) {
                // The top-left square (row 0, column 0) stays light. With 20 px cells and bounds
                // 50 px wide, columns start at 0, 20 and 40, and the third is clipped to 10 px.
                if ((row + col) % 2 == 1) {
                    canvas.drawRect(left.toFloat(), top.toFloat(), (left + w).toFloat(), (top + h).toFloat(), darkPaint)
                }
                left += w
                col++
            }
            top += h
            row++
        }
        canvas.restore()
    }

    /**
     * Alpha and the colour filter go to both paints so the two shades change together, and
     * invalidateSelf asks for a redraw.
     */
    override fun setAlpha(alpha: Int) {
        lightPaint.alpha = alpha
        darkPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        lightPaint.colorFilter = colorFilter
        darkPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
