/*
 * When its background is a bitmap, this frame layout takes the width spec as its width and derives
 * its height from the bitmap's aspect ratio. It then sets padding as fractions of that size, so
 * children sit within a fixed part of the background art. Any other background keeps the normal
 * FrameLayout measurement.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Patch9View extends FrameLayout {

    /**
     * Fractions of the derived width or height. Each starts at 0, which gives zero padding on that
     * side.
     */
    private float padTopRatio;
    private float padRightRatio;
    private float padBottomRatio;
    private float padLeftRatio;

    public Patch9View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Patch9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable background = getBackground();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width, a missing background or a non-bitmap background returns with super's
        // measurement and the current padding.
        if (width == 0 || background == null || !(background instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable drawable = (BitmapDrawable) background;
        Bitmap bitmap = drawable.getBitmap();
        // For example, a width of 900 with a 300x150 bitmap gives 900*150/300 = 450.
        int height = width * bitmap.getHeight() / bitmap.getWidth();

        // The int casts truncate: a padLeftRatio of 0.1 on a width of 900 gives 90 px.
        setPadding(
                (int) (width * padLeftRatio),
                (int) (height * padTopRatio),
                (int) (width * padRightRatio),
                (int) (height * padBottomRatio)
        );

        setMeasuredDimension(width, height);
    }
}
