/*
 * CardView subclass whose draw methods pass straight through to CardView. The constructor prepares
 * a paint and two rectangles.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class ScaleCardView extends CardView {

    public final Paint paint;
    public final RectF rightHalf;
    public final RectF bottomHalf;

    public ScaleCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // CLEAR mode makes anything drawn with this paint erase to transparent, whatever its
        // colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        rightHalf = new RectF();
        bottomHalf = new RectF();
        // Fixed pixel coordinates giving the right and bottom halves of a 500 by 500 square,
        // independent of the view's size.
        rightHalf.set(250, 0, 500, 500);
        bottomHalf.set(0, 250, 500, 500);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View view, long ms) {
        return super.drawChild(canvas, view, ms);
    }
}
