/*
 * Drives two animations from one update listener, with the mode fixed by the constructor used.
 * Mode 0 passes a side sheet's layout params and an interpolated value to its behavior, then
 * relayouts a sibling; mode 1 moves and scales a knitting view's preview drawable by the animated
 * value.
 */
package ui.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.dradenex.ixvetix.ui.view.KnittingView
import com.google.android.material.sidesheet.SideSheetBehavior
import kotlin.jvm.internal.Ref

/**
 * The fields are untyped and cast back per mode, so each must match the mode its constructor set.
 */
class SheetAnimationUpdater private constructor(
    private val mode: Int,
    private val target: Any,
    private val first: Any,
    private val second: Any,
    private val size: Int
) : ValueAnimator.AnimatorUpdateListener {

    constructor(view: KnittingView, offsetX: Ref.FloatRef, offsetY: Ref.FloatRef, size: Int) :
        this(1, view, offsetX, offsetY, size)

    constructor(
        behavior: SideSheetBehavior<*>,
        layoutParams: ViewGroup.MarginLayoutParams,
        margin: Int,
        sibling: View
    ) : this(0, behavior, layoutParams, sibling, margin)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                // Moves the sibling's adjacent margin from its start value towards 0
                (target as SideSheetBehavior<*>).a.Y(
                    first as ViewGroup.MarginLayoutParams,
                    t6.a_2.c(valueAnimator.animatedFraction, size, 0)
                )
                (second as View).requestLayout()
            }
            else -> {
                val value = valueAnimator.animatedValue as Float
                val view = target as KnittingView
                // An offset of 40 at value 0.5 shifts the centre 20 pixels from the view's middle.
                val centerX = (first as Ref.FloatRef).element * value + view.viewWidth / 2
                val centerY = (second as Ref.FloatRef).element * value + view.viewHeight / 2
                // Scale runs from 1 at value 0 to patternSize/size at value 1, e.g. 0.5 for 60
                // over 120.
                val scale = 1 - (1 - view.patternSize.toFloat() / size) * value
                view.previewDrawable?.let {
                    val half = (size / 2).toFloat()
                    it.bounds = Rect(
                        (centerX - half).toInt(),
                        (centerY - half).toInt(),
                        (centerX + half).toInt(),
                        (centerY + half).toInt()
                    )
                }
                val drawable = view.previewDrawable
                drawable?.scale = scale
                drawable?.invalidateSelf()
            }
        }
    }
}
