package app.drawables

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.ui.animation.AnimatorUpdateHandler
import app.ui.dialog.AnimatorSwitchListener
import com.dradenex.ixvetix.R
import com.airbnb.lottie.LottieDrawable

/**
 * Draws a LottieDrawable over the bounds, then bold yellow text centred on top and raised by
 * textOffset.
 */
class LottieTextDrawable(resources: Resources?, lottieDrawable: LottieDrawable, text: String) :
    Drawable() {
    private val lottieDrawable: LottieDrawable
    private val text: String
    private val textPaint: Paint
    private val baselineOffset: Float
    var textOffset = 0f
    private val matrix = Matrix()
    var fadeAlpha = 255

    init {
        this.lottieDrawable = lottieDrawable
        this.text = text
        textPaint = Paint(1).apply {
            color = Color.YELLOW
            isFakeBoldText = true
            textAlign = Paint.Align.CENTER
            // resources must be non-null here, or the constructor throws.
            textSize = resources!!.getDimension(R.dimen.shop_popup_text_size)
        }
        baselineOffset = textPaint.fontMetrics.run {
            (descent - ascent) * 0.5f - descent
        }
        textPaint.measureText(this.text, 0, this.text.length)
        textPaint.getFontMetricsInt(null)
    }

    /**
     * Rewires the shared animator on every call, so listeners from an earlier run do not stack.
     * The drawable's own progress listener stays, so the inner animation keeps advancing.
     */
    fun startAnimation(callback: () -> Unit) {
        with (lottieDrawable) {
            // LottieDrawable keeps its own progress listener when the update listeners are cleared.
            removeAllUpdateListeners()
        }
        with (lottieDrawable) {
            // removeAllAnimatorListeners does not touch update listeners.
            removeAllAnimatorListeners()
            addAnimatorUpdateListener(AnimatorUpdateHandler(this@LottieTextDrawable, 8))
            addAnimatorListener(
                AnimatorSwitchListener(
                    callback,
                    5,
                )
            )
        }
        lottieDrawable.start()
    }

    override fun draw(canvas: Canvas) {
        // 保存 Canvas 的状态
        canvas.save()
        matrix.setTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        // 设置矩阵变换到 canvas 上
        canvas.concat(matrix)
        // 绘制 LottieDrawable
        val rect = Rect(0, 0, bounds.width(), bounds.height())
        // The inner drawable is resized to match on every draw.
        lottieDrawable.bounds = rect
        lottieDrawable.draw(canvas)
        // 恢复 Canvas 的状态
        canvas.restore()
        // The text is drawn after restore, in untranslated canvas coordinates, so it uses bounds
        // directly.
        textPaint.alpha = fadeAlpha
        val length = text.length
        val centerX = bounds.centerX().toFloat()
        val centerY = bounds.centerY().toFloat()
        val baseline = baselineOffset
        val h = bounds.height()
        // The baseline sits 10% of the height below the centre and is lifted by textOffset. For
        // example, height 200, centerY 100, baselineOffset 12 and textOffset 0 give 20 + 100 + 12
        // = 132.
        canvas.drawText(text, 0, length, centerX, h * 0.1f + centerY + baseline - textOffset, textPaint)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -3
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint!!.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth(): Int {
        return this.bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return this.bounds.height()
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
    }
}
