/*
 * Draws a center-cropped copy of its bitmap inside a highlight rectangle, with a translucent black
 * mask over it. Callers pass window coordinates to updateHighlight, which stores a view-local
 * rectangle and a mask alpha, then invalidates so that onDraw fills only that rectangle.
 */
package com.dradenex.ixvetix.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FloatingImageView(context: Context, attributes: AttributeSet?) : AppCompatImageView(context, attributes, 0) {
    var highlightRect: RectF? = null
    /**
     * Starts at alpha 102 (0.4 of 255), and updateHighlight rescales it by its alpha argument.
     */
    val highlightPaint = Paint().apply { setARGB((0.4f * 255).toInt(), 0, 0, 0) }

    // 以窗口坐标设置高亮区域和遮罩透明度
    fun updateHighlight(x: Int, y: Int, width: Int, height: Int, alpha: Float) {
        val location = intArrayOf(0, 0)
        getLocationInWindow(location)
        // Subtracting the view's own window offset makes the rectangle view-local; a view at (0,
        // 200) with x=50, y=300 and size 100x80 gives (50, 100, 150, 180).
        val ox = location[0]
        val oy = location[1]
        val rectF = RectF(
            (x - ox).toFloat(), (y - oy).toFloat(),
            (x - ox + width).toFloat(), (y - oy + height).toFloat()
        )
        highlightRect = rectF
        highlightPaint.setARGB((0.4f * 255 * alpha).toInt(), 0, 0, 0)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    // 按高亮区域的宽高比居中裁剪位图后绘制，再叠加遮罩
    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so nothing is drawn unless the drawable is a BitmapDrawable
        // and a highlight has been set.
        val bg = drawable
        val r = highlightRect
        if (bg != null && r != null) {
            if (bg is BitmapDrawable) {
                val bitmap = bg.bitmap
                val width0 = bitmap.width
                val height0 = bitmap.height
                val width1 = r.width()
                val height1 = r.height()
                if (width0.toFloat() / height0 > width1.toFloat() / height1) {
                    // Crops equal strips from the longer side so the source matches the
                    // rectangle's ratio; a 400x200 bitmap into a 100x100 rectangle gives delta 100
                    // and source (100, 0, 300, 200).
                    val delta = ((width0 - height0 * width1 / height1.toFloat()) / 2.0).toInt()
                    val src = Rect(delta, 0, width0 - delta, height0)
                    canvas.drawBitmap(bitmap, src, r, null)
                } else {
                    val delta = ((height0 - width0 * height1 / width1.toFloat()) / 2.0).toInt()
                    val src = Rect(0, delta, width0, height0 - delta)
                    canvas.drawBitmap(bitmap, src, r, null)
                }
                canvas.drawRect(r, highlightPaint)
            }
        }
    }
}
