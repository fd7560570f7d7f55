/*
 * Image view that fits its bitmap inside the offered width and height, keeping the bitmap's aspect
 * ratio and shrinking whichever side is too long.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class GalleryImageView extends AppCompatImageView {

    public GalleryImageView (Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getDrawable() == null || !(getDrawable() instanceof BitmapDrawable)) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        BitmapDrawable drawable = (BitmapDrawable)getDrawable();
        // Cross-multiplying compares the ratios in integers. A 400 by 500 image in 1000 by 800
        // gives 500*1000 > 400*800, so the width becomes 400*800/500 = 640 and the result is 640
        // by 800.
        if (drawable.getIntrinsicHeight() * width > drawable.getIntrinsicWidth() * height) {
            width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
        } else {
            // Otherwise the image is relatively wider, so the width stays and the height follows
            // it.
            height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
        }
        setMeasuredDimension(width, height);
    }
}
