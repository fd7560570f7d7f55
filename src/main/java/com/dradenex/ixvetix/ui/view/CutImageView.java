/*
 * Image view that can draw a rounded outline over its image. Its corner radius, stroke width,
 * primary colour and two padding dimensions are read from resources once, in the constructor, and
 * the paddings fix the outline's rectangle.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dradenex.ixvetix.R;

public class CutImageView extends AppCompatImageView {

    public final float cornerRadius;
    public final Paint strokePaint;
    public final RectF bounds;

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.corner_radius);
        strokePaint = new Paint();
        // A stroke style paints only the outline; round caps, round joins and anti-aliasing keep
        // the corners smooth.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.gallery_stroke));
        strokePaint.setColor(getResources().getColor(R.color.colorPrimary));

        int margin = getResources().getDimensionPixelSize(R.dimen.gallery_cut_padding);
        int margin2 = getResources().getDimensionPixelSize(R.dimen.gallery_cut_padding_2);
        // Fixed at construction and not tied to the view's size. With margin 4 and margin2 100,
        // the rectangle is (4, 4, 96, 96).
        bounds = new RectF(margin, margin, margin2 - margin, margin2 - margin);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The outline appears only while the view is both selected and enabled. It is drawn after
        // super, so it shows over the image.
        super.onDraw(canvas);
        if (isSelected() && isEnabled()) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        }
    }
}
