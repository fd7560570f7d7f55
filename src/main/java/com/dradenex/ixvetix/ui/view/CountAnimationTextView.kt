/*
 * Shows an integer counting between two values over 1000 ms. animate() hands the bounds to one
 * shared ValueAnimator, whose update listener rewrites the text on each frame and whose start and
 * end listener blocks new runs until the current one stops.
 */
package com.dradenex.ixvetix.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

// CountAnimationTextView 数字计数动画的 TextView
class CountAnimationTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr, 0) {
    companion object {
        const val DEFAULT = 0
    }

    /**
     * While true, animate() returns at once, so a call made during a running count is dropped, not
     * queued.
     */
    var animationDisabled = false
    val animator = ValueAnimator()

    // 初始化，创建 ValueAnimator 设置更新和状态回调
    init {
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            text = value.toString()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animationDisabled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animationDisabled = false
            }
        })
        animator.duration = 1000
    }

    // 改变文本动画
    fun animate(from: Int, target: Int) {
        if (animationDisabled) return
        animator.setIntValues(from, target)
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling also triggers onAnimationEnd, which clears animationDisabled.
        animator.cancel()
    }

}
