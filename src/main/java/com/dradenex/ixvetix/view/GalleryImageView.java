/*
 * For bitmap drawables, this image view shrinks one side of the measured box so the box matches
 * the drawable's intrinsic aspect ratio inside the spec sizes. FIT_XY then fills that box without
 * distortion.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GalleryImageView extends AppCompatImageView {

    public GalleryImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            BitmapDrawable bd = (BitmapDrawable) getDrawable();
            // The aspect ratios are compared by cross-multiplication. A 1000x500 spec against a
            // 400x400 drawable gives 400*1000 > 400*500, so the width becomes 400*500/400 = 500.
            if (bd.getIntrinsicHeight() * width > bd.getIntrinsicWidth() * height) {
                // 适应高度
                width = bd.getIntrinsicWidth() * height / bd.getIntrinsicHeight();
            } else {
                // For example, a 1000x1000 spec with a 400x200 drawable keeps the width and sets
                // the height to 200*1000/400 = 500.
                height = bd.getIntrinsicHeight() * width / bd.getIntrinsicWidth();
            }

            setMeasuredDimension(width, height);
        }
    }
}
