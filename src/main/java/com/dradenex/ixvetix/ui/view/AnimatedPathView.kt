package com.dradenex.ixvetix.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Tool button that strokes part of an outline around its icon: [percentage] 1 draws the whole
 * path, 0 none. Used for the 5-minute countdowns of the knitting tools.
 */
class AnimatedPathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x4C, 0xAF, 0x50)
        strokeWidth = 4f
    }
    private var path: Path? = null
    private val measure = PathMeasure()
    private val segment = Path()
    private var length = 0f

    var percentage: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setPath(path: Path) {
        this.path = path
        measure.setPath(path, false)
        length = measure.length
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = path ?: return
        if (percentage <= 0f || length <= 0f) return
        // The outline is centred in the view.
        val bounds = android.graphics.RectF()
        p.computeBounds(bounds, true)
        canvas.save()
        canvas.translate((width - bounds.width()) / 2f - bounds.left, (height - bounds.height()) / 2f - bounds.top)
        if (percentage >= 1f) {
            canvas.drawPath(p, paint)
        } else {
            segment.reset()
            measure.getSegment(0f, length * percentage, segment, true)
            canvas.drawPath(segment, paint)
        }
        canvas.restore()
    }
}
