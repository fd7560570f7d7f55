/*
 * Image view that keeps the width it is offered and sets its height from the bitmap's aspect
 * ratio. FIT_XY then stretches the bitmap to fill exactly that box.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view fit with same ratio.
 */
public class FitImageView extends AppCompatImageView {

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Non-bitmap drawables keep the size from super.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return;
        }

        int sizeX = MeasureSpec.getSize(widthMeasureSpec);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A width of 720 with a 300 by 200 bitmap gives 720 * 200 / 300 = 480; integer division
        // drops any remainder.
        int sizeY = sizeX * bitmap.getHeight() / bitmap.getWidth();
        // Unfiltered scaling keeps pixel edges sharp.
        drawable.setFilterBitmap(false);
        setMeasuredDimension(sizeX, sizeY);
    }
}
