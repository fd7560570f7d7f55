/*
 * While scaling is true, this card view draws each child into an offscreen bitmap the size of the
 * canvas. It then paints that bitmap shifted up and left and clears two fixed rectangles to
 * transparent. onDraw clears the same rectangles after the card's own drawing. When scaling is
 * false, drawing is unchanged.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class ScaleCardView extends CardView {

    private Paint clearPaint;

    boolean scaling = false;

    private RectF leftRect;
    private RectF rightRect;

    private Bitmap cacheBitmap;

    private Canvas cacheCanvas;

    public ScaleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        clearPaint = new Paint();
        clearPaint.setColor(0xFF000000);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        leftRect = new RectF();
        rightRect = new RectF();
        // The coordinates are fixed pixels: leftRect spans x 250..500, y 0..500, and rightRect
        // spans x 0..500, y 250..500. Together they cover all of a 500x500 area except its
        // top-left 250x250 quarter.
        leftRect.set(250, 0, 500, 500);
        rightRect.set(0, 250, 500, 500);

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!scaling) {
            return super.drawChild(canvas, child, drawingTime);
        }

        // The cache is rebuilt only when the canvas size changes. Otherwise it is cleared to
        // transparent so the previous child's pixels do not remain.
        if (cacheBitmap == null || (cacheBitmap.getWidth() != canvas.getWidth() || cacheBitmap.getHeight() != canvas.getHeight())) {
            cacheBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        } else {
            cacheCanvas.drawColor(0x0, PorterDuff.Mode.CLEAR);
        }

        boolean result = super.drawChild(cacheCanvas, child, drawingTime);
        // 偏移绘制子视图缓存，再清除两块区域
        try {
            // Both offsets come to 250/4 = 62.5, so the cached child lands 62.5 px left and 62.5
            // px up.
            canvas.drawBitmap(cacheBitmap, - leftRect.width()/ 4f, - rightRect.height()/ 4f,null);
            // clearPaint uses CLEAR mode, so these rectangles become fully transparent whatever
            // was drawn beneath them.
            canvas.drawRect(leftRect, clearPaint);
            canvas.drawRect(rightRect, clearPaint);
        } catch (Throwable throwable) {
            // ignore
        }

        // Returns the result of drawing into the cache, which is what CardView would have returned
        // for that child.
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scaling) {
            canvas.drawRect(leftRect, clearPaint);
            canvas.drawRect(rightRect, clearPaint);
        }
    }
}
