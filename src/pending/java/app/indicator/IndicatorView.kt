/*
 * Draws a page indicator for a ViewPager or ViewPager2 through a drawer proxy built from the
 * current options. refreshIndicator must run before the first measure or draw, because it creates
 * the lateinit proxy. It also re-registers this view for page changes and copies the adapter's
 * page count into the options. onMeasure sizes the view from slider widths, gap and page count,
 * and onDraw rotates the canvas by orientation before delegating to the proxy.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import app.dispatch.TaggedDelegate2
import app.indicator.base.BaseIndicatorView
import app.indicator.drawer.IndicatorDrawer
import app.indicator.option.IndicatorOptions
import app.util.MathUtils

class IndicatorView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : BaseIndicatorView(context, attrs, defStyleAttr) {

    lateinit var mDrawerProxy: TaggedDelegate2

    override fun refreshIndicator() {
        mDrawerProxy = TaggedDelegate2(mIndicatorOptions)
        if (mViewPager != null) {
            // Removing before adding keeps repeated refreshes from registering this listener
            // twice.
            mViewPager!!.removeOnPageChangeListener(this)
            mViewPager?.addOnPageChangeListener(this)
            if (mViewPager?.adapter != null) {
                mIndicatorOptions.pageSize = mViewPager!!.adapter!!.count
            }
        }
        // If both pagers are set, ViewPager2's item count wins because it is assigned last.
        if (viewPager2 != null) {
            viewPager2!!.unregisterOnPageChangeCallback(mInternalPageChangeCallback2)
            viewPager2?.registerOnPageChangeCallback(mInternalPageChangeCallback2)
            if (viewPager2?.adapter != null) {
                mIndicatorOptions.pageSize = viewPager2!!.adapter!!.itemCount
            }
        }
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Orientation 1 draws vertically, 3 draws reversed
        if (mIndicatorOptions.orientation == 1) {
            canvas.rotate(90f, width / 2f, width / 2f)
        } else if (mIndicatorOptions.orientation == 3) {
            canvas.rotate(180f, width / 2f, height / 2f)
        }
        mDrawerProxy.draw(canvas)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth: Int
        val measureHeight: Int
        val drawer = mDrawerProxy.mIDrawer as IndicatorDrawer
        val options = drawer.options
        // Recomputed on every measure so that changed slider widths are picked up.
        drawer.maxWidth = MathUtils.max(options.normalSliderWidth, options.checkedSliderWidth)
        drawer.minWidth = MathUtils.min(options.normalSliderWidth, options.checkedSliderWidth)
        val result = drawer.measureResult
        if (options.orientation == 1) {
            //垂直滚动
            measureWidth = drawer.measureThickness()
            val spaces = (drawer.options.pageSize - 1).toFloat()
            // Length along the main axis plus 6px of padding
            measureHeight = (spaces * drawer.minWidth + (drawer.options.sliderGap * spaces + drawer.maxWidth)).toInt() + 6
        } else {
            // One slider is counted at the larger width and the other pageSize-1 at the smaller,
            // each followed by a gap. For example, 5 pages, widths 8 and 16, and gap 4 give 4*8 +
            // (4*4 + 16) = 64, plus 6 is 70.
            val spaces = (drawer.options.pageSize - 1).toFloat()
            measureWidth = (spaces * drawer.minWidth + (drawer.options.sliderGap * spaces + drawer.maxWidth)).toInt() + 6
            measureHeight = drawer.measureThickness()
        }
        result.measureWidth = measureWidth
        result.measureHeight = measureHeight
        setMeasuredDimension(result.measureWidth, result.measureHeight)
    }

    override fun setIndicatorOptions(options: IndicatorOptions) {
        super.setIndicatorOptions(options)
        // Keeps the proxy's drawer on the new options, and throws if refreshIndicator has not yet
        // created the proxy.
        mDrawerProxy.setIndicatorOptions(options)
    }

    /**
     * Only stores the value. It affects layout and drawing on the next measure and draw pass.
     */
    fun setOrientation(orientation: Int) {
        mIndicatorOptions.orientation = orientation
    }

}
