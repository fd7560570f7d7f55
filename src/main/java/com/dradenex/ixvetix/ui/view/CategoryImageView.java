/*
 * Image view that ignores the height it is offered and derives it from the measured width: 9/16 of
 * the width in portrait mode and 678/2048 otherwise. It always crops from the centre to fill.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CategoryImageView extends AppCompatImageView {

    /**
     * Starts true, so the 9:16 ratio applies until setPortrait(false) is called.
     */
    public boolean portrait = true;

    public CategoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a bitmap drawable, the size from super stands.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        int sizeX = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates, so a width of 1080 gives 607 in portrait and 357 otherwise.
        int sizeY = portrait ? sizeX * 9 / 16 : sizeX * 678 / 2048;
        // With filtering off, scaled bitmap pixels stay hard-edged instead of blended.
        drawable.setFilterBitmap(false);
        this.setMeasuredDimension(sizeX, sizeY);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    // portrait mode
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }
}
