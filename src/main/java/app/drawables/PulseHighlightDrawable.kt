/*
 * A drawable that fills its bounds, paired with a ValueAnimator that runs 0 → 0.5 → 0 over 300 ms
 * with accelerate-decelerate easing. The animator's update listener and animator listener are
 * helper objects built around this drawable. startCallback and endCallback are replaceable hooks,
 * exposed again through onUpdate and secondBuffer. draw fills the bounds inside its own saved
 * layer.
 */
package app.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import app.game.ui.BeanCallback
import app.ui.animation.AnimatorUpdateHandler
import app.ui.dialog.AnimatorSwitchListener

class PulseHighlightDrawable : Drawable() {

    val fillPaint: Paint = Paint()

    /** Runs on every frame of the pulse. */
    var startCallback: () -> Unit = BeanCallback(6)
    /** Runs when the pulse ends. */
    var endCallback: () -> Unit = BeanCallback(6)
    var color = Color.WHITE
    /**
     * These getters read the current field on every access, so a reassigned startCallback or
     * endCallback is seen here.
     */
    val onUpdate: () -> Unit get() = startCallback
    val secondBuffer: () -> Unit get() = endCallback

    val animator = ValueAnimator.ofFloat(0f, 0.5f, 0f)

    init {
        fillPaint.apply {
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            // The paint copies color only once, here; assigning color later does not change what
            // is drawn.
            color = this@PulseHighlightDrawable.color
        }

        animator.apply {
            addUpdateListener(AnimatorUpdateHandler(this@PulseHighlightDrawable, 6))
            addListener(AnimatorSwitchListener(this@PulseHighlightDrawable, 3))
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
    }

    override fun draw(canvas: Canvas) {
        val curColor = canvas.saveLayer(
            bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(),
            bounds.bottom.toFloat(), null
        )
        canvas.drawRect(bounds, fillPaint)
        canvas.restoreToCount(curColor)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * The intrinsic size mirrors the bounds, so it is 0 until setBounds is called.
     */
    override fun getIntrinsicWidth(): Int = bounds.width()

    override fun getIntrinsicHeight(): Int = bounds.height()

    companion object {
        const val INITIAL = 0
    }

}
