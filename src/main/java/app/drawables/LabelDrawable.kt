/*
 * Draws a rounded label: a background rectangle, an icon at its left edge and centred text filling
 * the rest, all shifted down by offsetY and faded by currentAlpha. Sizes come from dimension
 * resources read once at construction. Callers such as ProgressUpdateListener change text, offsetY
 * and currentAlpha from outside, and the changes show on the next draw after invalidation.
 */
package app.drawables

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.dradenex.ixvetix.R

class LabelDrawable(private val resources: Resources) : Drawable() {
    private val backgroundPaint = Paint(1)
    private val iconPadding: Float
    private val textPaint: Paint
    private val textPadding: Float
    private val iconSize: Float
    private val baselineOffset: Float
    private val icon: Bitmap
    var text: String = ""
    var offsetY = 0f
    var clipped = false
    var currentAlpha: Int = 255
    /** Set while the count-up animation runs. */
    var animating = false

    init {
        textPaint = Paint(1).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
        iconPadding = resources.getDimension(R.dimen.wheel_card_padding)
        textPadding = resources.getDimension(R.dimen.prediction_share_padding)
        iconSize = resources.getDimension(R.dimen.wheel_card_label_icon_size)
        textPaint.textSize = resources.getDimension(R.dimen.wheel_card_label_text_size)
        // This is the distance from the vertical centre to the baseline. With ascent -30 and
        // descent 8 it is 38 / 2 - 8 = 11, so drawing at centerY + 11 centres the glyph box on the
        // label.
        baselineOffset = textPaint.fontMetrics.run {
            (descent - ascent) * 0.5f - descent
        }
        icon = ((resources.getDrawable(R.drawable.icon_card_menu, null)) as BitmapDrawable).bitmap
        backgroundPaint.color = 3604659
    }

    override fun draw(canvas: Canvas) {
        // A copy is offset so that offsetY moves the drawing without changing the drawable's own
        // bounds.
        val boundsInt = Rect(bounds).apply {
            offset(0, offsetY.toInt())
        }
        // The icon is drawn with this same paint, so it fades together with the background.
        backgroundPaint.alpha = currentAlpha
        canvas.drawRoundRect(
            boundsInt.left.toFloat(),
            boundsInt.top.toFloat(),
            boundsInt.right.toFloat(),
            boundsInt.bottom.toFloat(),
            resources.getDimension(R.dimen.prediction_share_padding),
            resources.getDimension(R.dimen.prediction_share_padding),
            backgroundPaint
        )

        // The icon is vertically centred and starts iconPadding in from the left edge.
        val x0 = boundsInt.left.toFloat() + iconPadding
        val y0 = boundsInt.top.toFloat() + (boundsInt.height()
            .toFloat() - iconSize) / 2f

        val src = icon.takeIf {
            true
        }?.let {
            RectF(
                x0,
                y0,
                x0 + iconSize,
                y0 + iconSize,
            )
        }

        src?.let {
            canvas.drawBitmap(
                icon,
                null,
                it,
                backgroundPaint
            )
        }
        // This is the centre of the space to the right of the icon and both paddings. Width 200,
        // iconSize 40, iconPadding 10 and textPadding 6 give (200 - 56) / 2 + left + 56 = left +
        // 128.
        val centerX =
            (boundsInt.width() - iconSize - iconPadding - textPadding)
            .div(2) + boundsInt.left.toFloat() + iconSize + iconPadding + textPadding
        textPaint.alpha = currentAlpha
        canvas.drawText(
            text,
            0,
            text.length,
            centerX,
            boundsInt.centerY().toFloat() + baselineOffset,
            textPaint
        )
    }

    override fun getAlpha(): Int {
        return currentAlpha
    }

    override fun setAlpha(alpha: Int) {
        currentAlpha = alpha
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -3
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getIntrinsicWidth(): Int {
        return this.bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return this.bounds.height()
    }
}
