/*
 * Sizes an image to a cover box taken from the screen, not the parent: width is the screen width
 * times a weight from the height-to-width ratio, and height follows at 1110 to 900.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CoverImageView extends AppCompatImageView {

    @SuppressWarnings("SuspiciousNameCombination")
    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    // Cover width as a fraction of the screen width, never below 0.8.
    private float getCoverWidthWeight() {
        float heightRate = 0.4F;
        float extendGap = 0.025F;
        // For a 1080x1920 screen, 0.4*1920/1080*1.025 is about 0.729, so the check below raises
        // it.
        float result = heightRate
                * getContext().getResources().getDisplayMetrics().heightPixels
                / getContext().getResources().getDisplayMetrics().widthPixels
                * (1F + extendGap);
        if (result < 0.7F) {
            result = 0.7F;
        }
        if (result < 0.8F) {
            result = 0.8F;
        }
        return result;
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored. At weight 0.8 on a 1080 px wide screen the width is 864
        // and the height is 864*1110/900 = 1065 after integer division.
        int width = (int)(getContext().getResources().getDisplayMetrics().widthPixels * getCoverWidthWeight());
        int height = width * 1110 / 900;
        setMeasuredDimension(width, height);
    }
}
