/*
 * A FrameLayout that first measures normally, then re-measures its first child at exact width and
 * unbounded height. If that child is taller than the height offered, it is shrunk uniformly and
 * shifted up so it fits.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SignFrameLayout extends FrameLayout {
    public boolean autoScale = false;

    @SuppressWarnings("unused")
    public SignFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Scales the first child down so that it fits into the available height.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A true autoScale turns the scaling off and keeps the plain FrameLayout result.
        if (autoScale) {
            return;
        }
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (parentHeight == 0) {
            return;
        }
        if (getChildCount() <= 0) {
            return;
        }
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        final int measuredHeight = child.getMeasuredHeight();
        if (measuredHeight == 0) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        // UNSPECIFIED is also a valid spec with size 0, so the child reports its natural height.
        child.measure(widthSpec, MeasureSpec.UNSPECIFIED);
        int childLayoutHeight = child.getMeasuredHeight();
        if (childLayoutHeight != measuredHeight) {
            child.getLayoutParams().height = childLayoutHeight;
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        final float factor = (float) parentHeight / childLayoutHeight;
        // With a parent of 800 and a child of 1000 the factor is 0.8. Scaled about the default
        // centre pivot, the child spans 100 to 900, and translating by -100 moves it to 0 to 800.
        // The else branch clears any earlier scaling.
        if (parentHeight < childLayoutHeight) {
            child.setScaleX(factor);
            child.setScaleY(factor);
            child.setTranslationY((parentHeight - childLayoutHeight) / 2);
        } else {
            child.setScaleX(1.0F);
            child.setScaleY(1.0F);
            child.setTranslationY(0);
        }
    }
}
