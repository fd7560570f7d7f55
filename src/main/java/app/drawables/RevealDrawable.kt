/*
 * Draws a bitmap stretched over the bounds and erases clipRect from it, so moving or growing
 * clipRect uncovers whatever lies beneath. setBounds refreshes a float copy of the bounds, and
 * draw uses that copy. animator runs from 0 to 1 over 300 ms with accelerate-decelerate easing and
 * reports to handlers built around this drawable. startCallback and endCallback are left for
 * callers to replace.
 */
package app.drawables

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import app.game.ui.BeanCallback
import app.ui.animation.AnimatorUpdateHandler
import app.ui.dialog.AnimatorSwitchListener

class RevealDrawable: Drawable() {
    val clipRect = RectF(0f, 0f, 0f, 0f)
    /**
     * This field shadows Drawable.bounds inside this class, so getBounds() is used wherever the
     * int rectangle is needed.
     */
    private val bounds = RectF(0f, 0f, 0f, 0f)
    private val paint = Paint()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    var bitmap: Bitmap? = null
    val animator = ValueAnimator.ofFloat(0f, 1f)
    var startCallback: () -> Unit = BeanCallback(7)
    var endCallback: () -> Unit = BeanCallback(7)

    init {
        paint.apply {
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        animator.addUpdateListener(AnimatorUpdateHandler(this, 7))
        animator.addListener(
            AnimatorSwitchListener(
                this,
                4,
            )
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 300
    }

    override fun draw(canvas: Canvas) {
        // The offscreen layer keeps the DST_OUT erase confined to the bitmap. Without it, the
        // clear would punch through whatever is already on the canvas.
        val saveCount = canvas.saveLayer(bounds, null)
        // This is reset because the previous draw left DST_OUT set, which would erase the bitmap
        // instead of drawing it.
        paint.xfermode = null
        bitmap?.takeIf {
                true
            }
            ?.let {
                canvas.drawBitmap(
                    it,
                    null,
                    bounds,
                    paint
                )
            }
        // DST_OUT erases the clip rect from the bitmap layer
        paint.xfermode = xfermode
        canvas.drawRect(clipRect, paint)
        canvas.restoreToCount(saveCount)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return -3
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth(): Int {
        return getBounds().width()
    }

    override fun getIntrinsicHeight(): Int {
        return getBounds().height()
    }

    /**
     * Drawable.setBounds(Rect) calls this overload, so both entry points keep the float copy in
     * step.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        bounds.left = left.toFloat()
        bounds.top = top.toFloat()
        bounds.right = right.toFloat()
        bounds.bottom = bottom.toFloat()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
