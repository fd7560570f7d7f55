/*
 * Paints a translucent white fill under a yellow outline with round joins across the whole bounds.
 * The outline width comes from an app dimension read when the drawable is built. Alpha and color
 * filter calls reach only the fill.
 */
package app.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import app.db.migration.AppAccess
import com.dradenex.ixvetix.R

class HighlightDrawable: Drawable() {
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        alpha = (255 * 0.3f).toInt()
        style = Paint.Style.FILL
    }
    private val strokePaint = Paint().apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        alpha = 127
        color = Color.YELLOW
        style = Paint.Style.STROKE
        strokeWidth = AppAccess.app().resources.getDimensionPixelOffset(R.dimen.landing_indicator_width)
            .toFloat()
    }

    /**
     * The fill is drawn first so the outline lies over its edge; both use the same bounds
     * rectangle.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, fillPaint)
        canvas.drawRect(bounds, strokePaint)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -3
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
    }

    /**
     * The intrinsic size mirrors the current bounds, so it is zero until bounds are set.
     */
    override fun getIntrinsicWidth(): Int {
        return this.bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return this.bounds.height()
    }
}
