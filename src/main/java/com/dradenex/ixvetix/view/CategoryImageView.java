/*
 * Once a bitmap drawable is set, this image view replaces the measured height with one derived
 * from the measured width. The ratio is 9/16 in portrait mode, which is the default, and 678/2048
 * otherwise. setPortrait switches the ratio and asks for a new layout. The scale type is fixed to
 * center-crop, so the image fills that box.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CategoryImageView extends AppCompatImageView {

    // 竖图
    private boolean portrait = true;

    public CategoryImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        // With no drawable, or one that is not a bitmap, super's measurement stands. Bitmap
        // filtering is turned off so scaled pixels stay sharp.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmapDrawable.setFilterBitmap(false);
            // Integer arithmetic truncates: a width of 1080 gives 1080*9/16 = 607 in portrait and
            // 1080*678/2048 = 357 otherwise.
            int height = width * (portrait ? 9 : 678) / (portrait ? 16 : 2048);
            setMeasuredDimension(width, height);
        }
    }


    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        // The ratio is only applied in onMeasure, so a new layout pass is needed before the height
        // changes.
        requestLayout();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested scale type is replaced by CENTER_CROP, including one set from layout
        // attributes.
        super.setScaleType(ScaleType.CENTER_CROP);
    }
}
