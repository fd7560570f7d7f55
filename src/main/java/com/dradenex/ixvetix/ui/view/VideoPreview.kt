/*
 * Shows a MosaicDrawable scaled to fit the space it is given. Assigning drawable requests a new
 * layout, onMeasure shrinks one side to the drawable's aspect ratio and resizes the drawable to
 * match, onDraw draws it, and detaching releases it.
 */
package com.dradenex.ixvetix.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.drawables.MosaicDrawable

// VideoPreview 用于对 MosaicDrawable 结果预览的视图
class VideoPreview(context: Context?, attr: AttributeSet?) :View(context, attr) {
    // drawable MosaicDrawable 对象
    var drawable: MosaicDrawable? = null
        set(value) {
            field = value
            requestLayout()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawable?.release()
    }

    override fun onDraw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val d = drawable ?: return
        if (d.width <= 0 || d.height <= 0) return
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // Cross-multiplying compares aspect ratios without division; in a 1000x1000 space, a
        // 200x100 drawable takes the else branch and measures 1000x500, and a 100x200 drawable
        // measures 500x1000.
        if (width * d.height > d.width * height) {
            width = d.width * height / d.height
            setMeasuredDimension(width, height)
        } else {
            height = d.height * width / d.width
            setMeasuredDimension(width, height)
        }
        if (width <= 0 || height <= 0) return
        d.resize(width, height)
    }

}
