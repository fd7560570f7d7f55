/*
 * This image view stretches its image to the view's bounds with FIT_XY. For bitmap drawables it
 * sets the measured height from the measured width and the bitmap's own aspect ratio, so the
 * stretch keeps the proportions. On each measure the bitmap's filtering flag is set from
 * filterBitmap.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitImageView extends AppCompatImageView {

    /**
     * false means scaled pixels are drawn without smoothing.
     */
    private boolean filterBitmap = false;

    public FitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFitScale(context, attrs, defStyleAttr);
    }

    private void applyFitScale(Context context, AttributeSet attrs, int defStyleAttr) {
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            drawable.setFilterBitmap(filterBitmap);
            // For example, a width of 1080 with a 200x100 bitmap gives 1080*100/200 = 540.
            int height = width * bitmap.getHeight() / bitmap.getWidth();
            setMeasuredDimension(width, height);
        }
    }
}
