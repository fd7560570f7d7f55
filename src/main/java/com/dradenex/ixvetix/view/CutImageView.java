/*
 * When the view is selected, an image view draws a rounded yellow outline beneath its image.
 * initDrawing runs from the constructor and builds the stroke paint, the corner radius and a fixed
 * square from dimension resources. onDraw draws the outline before the image.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dradenex.ixvetix.R;

public class CutImageView extends ImageView {

    private RectF rect;

    private Paint paint;

    private float radius;

    public CutImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        radius = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
        paint.setColor(0xFFF6F24E);
        int start = getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
        int end = getResources().getDimensionPixelSize(R.dimen.dimen_40dp) - start;
        // The square is inset 6dp from the top-left and ends 6dp short of 40dp. At 1 px per dp it
        // spans 6..34 on both axes, whatever the view's real size.
        rect = new RectF(start, start, end, end);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // super draws after the outline, so the image covers the outline wherever the two overlap.
        super.onDraw(canvas);
    }
}
