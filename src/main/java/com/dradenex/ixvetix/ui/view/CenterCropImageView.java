/*
 * Image view whose scaling is pinned to a single mode.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that always uses center crop scaling.
 */
public class CenterCropImageView extends AppCompatImageView {

    public CenterCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The argument is ignored, so every request, from code or a layout, ends in CENTER_CROP.
        super.setScaleType(ScaleType.CENTER_CROP);
    }

}
