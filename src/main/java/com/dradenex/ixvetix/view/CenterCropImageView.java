/*
 * setScaleType ignores its argument and applies center-crop. Only centerInside can switch to
 * center-inside, because it calls the superclass setter directly and so bypasses the override.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CenterCropImageView extends AppCompatImageView {

    public CenterCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    public void centerInside() {
        super.setScaleType(ScaleType.CENTER_INSIDE);
    }
}
