/*
 * Draws a round colour swatch of a set radius, centred in the view, with a border ring, an
 * optional checkerboard behind translucent colours and a centred icon. mainColor drives each
 * drawing decision. The value -2 draws only a dashed outline, while any other value is filled, and
 * a colour with zero alpha is made opaque when it is set. The selected state changes the dashed
 * outline's colour. When no icon is set, being selected also shows a default icon tinted for
 * contrast, which is kept in the companion object so all instances share one drawable.
 */
package com.dradenex.pixelart.colorpick

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.dradenex.ixvetix.StyleableAttrs
import app.drawing.CheckerboardDrawable
import palette.EmptyAnimatorListener
import canvas.dpToPx
import app.db.migration.AppAccess

class ColorBallView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    // -2 marks an empty slot, drawn as a dashed outline
    var mainColor: Int = -1
        set(color) {
            if (color == -2) {
                field = color
                invalidate()
                return
            }
            // A colour whose alpha byte is zero gets alpha 0xFF, so 0x00FF0000 becomes opaque red
            // 0xFFFF0000. Any non-zero alpha is kept.
            field = if (color ushr 24 == 0) {
                color or -0x1000000
            } else {
                color
            }
            invalidate()
        }
    /**
     * The circle's radius in pixels. setRadius does not invalidate, so a new value only shows on
     * the next draw.
     */
    private var radius: Int
    private var icon: Drawable? = null
    private lateinit var strokePaint: Paint
    private val borderPaint: Paint
    private lateinit var checkerboard: CheckerboardDrawable

    init {
        // Attribute index 0 gives the initial colour, defaulting to -1 (opaque white). Index 1
        // gives the radius in pixels, defaulting to 16dp.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.pairAttrs)
        mainColor = a.getColor(0, -0x1)
        radius = a.getDimensionPixelSize(1, AppAccess.dp(16))
        a.recycle()
        // borderPaint has to exist before initPaints, which configures it.
        borderPaint = Paint()
        initPaints()
        initPaints()
    }

    /**
     * Each call creates a new fill paint and checkerboard and restyles the existing border paint.
     * The default icon is loaded only while the shared companion field is still null.
     */
    fun initPaints() {
        strokePaint = Paint()
        strokePaint.setAntiAlias(true)
        borderPaint.setAntiAlias(true)
        borderPaint.setStyle(Paint.Style.STROKE)
        borderPaint.setStrokeWidth(dpToPx(1.5f))
        borderPaint.setColor(Color.LTGRAY)

        if (defaultIcon == null) {
            defaultIcon = resources.getDrawable(2131165495, null)
        }
        checkerboard = CheckerboardDrawable(8, 8)
    }

    /**
     * Both axes scale to 110% and back over 300 ms together. The scale is applied around the
     * view's pivot, which is its centre by default.
     */
    fun playPulseAnimation() {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.1f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.1f, 1.0f)
        val animSet = AnimatorSet()
        animSet.setDuration(300)
        animSet.setInterpolator(AccelerateDecelerateInterpolator())
        animSet.play(scaleX).with(scaleY)
        animSet.start()
        animSet.addListener(EmptyAnimatorListener())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = canvas.getWidth()
        val h = canvas.getHeight()
        val baseRadius: Int = radius

        // An empty slot draws only a dashed 2dp-on, 2dp-off ring, orange when selected and grey
        // otherwise, and then returns.
        if (mainColor == -2) {
            borderPaint.setPathEffect(DashPathEffect(floatArrayOf(dpToPx(2.0f), dpToPx(2.0f)), 0f))
            if (isSelected) {
                borderPaint.setColor(Color.argb(255, 255, 152, 0))
            } else {
                borderPaint.setColor(Color.GRAY)
            }
            canvas.drawCircle((w / 2).toFloat(), (h / 2).toFloat(), baseRadius.toFloat(), borderPaint)
            return
        }

        // For a translucent colour, a checkerboard is drawn into an offscreen layer. DST_IN with
        // an opaque circle keeps only the part inside the circle, so the pattern shows through the
        // fill drawn next.
        val hasAlpha = (mainColor and -0x1000000) != -0x1000000
        if (hasAlpha) {
            val layer = canvas.saveLayer(0f, 0f, w.toFloat(), h.toFloat(), null)
            checkerboard.setBounds(0, 0, w, h)
            checkerboard.draw(canvas)
            strokePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            strokePaint.setColor(Color.WHITE)
            canvas.drawCircle((w / 2).toFloat(), (h / 2).toFloat(), baseRadius.toFloat(), strokePaint)
            canvas.restoreToCount(layer)
            strokePaint.setXfermode(null)
            strokePaint.setShader(null)
            strokePaint.setColor(mainColor)
        } else {
            strokePaint.setXfermode(null)
            strokePaint.setShader(null)
            strokePaint.setColor(mainColor)
        }

        canvas.drawCircle((w / 2).toFloat(), (h / 2).toFloat(), baseRadius.toFloat(), strokePaint)
        // The dash effect is cleared because the same borderPaint is used for the empty-slot
        // outline.
        borderPaint.setPathEffect(null)
        borderPaint.setColor(borderColor)
        canvas.drawCircle((w / 2).toFloat(), (h / 2).toFloat(), baseRadius.toFloat(), borderPaint)

        // A custom icon, drawn centred at its intrinsic size, takes priority. The default icon
        // appears only when selected and no custom icon is set.
        val iconDrawable = icon
        if (iconDrawable != null) {
            val left = (w - iconDrawable.getIntrinsicWidth()) / 2
            val top = (h - iconDrawable.getIntrinsicHeight()) / 2
            val right = left + iconDrawable.getIntrinsicWidth()
            val bottom = top + iconDrawable.getIntrinsicHeight()
            iconDrawable.setBounds(left, top, right, bottom)
            iconDrawable.draw(canvas)
        } else if (isSelected) {
            val defaultIconDrawable = defaultIcon!!
            val left = (w - defaultIconDrawable.getIntrinsicWidth()) / 2
            val top = (h - defaultIconDrawable.getIntrinsicHeight()) / 2
            val right = left + defaultIconDrawable.getIntrinsicWidth()
            val bottom = top + defaultIconDrawable.getIntrinsicHeight()
            defaultIconDrawable.setBounds(left, top, right, bottom)
            defaultIconDrawable.setColorFilter(PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN))
            defaultIconDrawable.draw(canvas)
        }
    }

    fun setIcon(resId: Int) {
        icon = resources.getDrawable(resId, null)
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    /**
     * Moves the HSV value 0.1 away from the middle: 0.9 becomes 0.8 and 0.3 becomes 0.4, so the
     * ring differs from the fill. HSVToColor returns an opaque colour, so alpha is dropped.
     */
    private val borderColor: Int
        get() {
            val hsv = FloatArray(3)
            Color.colorToHSV(mainColor, hsv)
            if (hsv[2] > 0.5f) {
                hsv[2] = hsv[2] - 0.1f
            } else {
                hsv[2] = hsv[2] + 0.1f
            }
            return Color.HSVToColor(hsv)
        }

    /**
     * Grey only for opaque, near-white colours (saturation at most 0.2 and value at least 0.8).
     * All other colours, including translucent ones, get white.
     */
    private val selectedColor: Int
        get() {
            if ((mainColor and -0x1000000) == -0x1000000) {
                val hsv = FloatArray(3)
                Color.colorToHSV(mainColor, hsv)
                return if (hsv[1] <= 0.2 && hsv[2] >= 0.8) Color.GRAY else Color.WHITE
            }
            return Color.WHITE
        }

    companion object {
        var defaultIcon: Drawable? = null
    }
}
