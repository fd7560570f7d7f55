/*
 * View that draws an offscreen ARGB buffer scaled down into itself. onMeasure picks an integer
 * scale large enough for the pixel bitmap to cover the view. It reallocates the buffer only when
 * the scaled size changes and sets the source and target rectangles at the same time. onDraw then
 * copies whatever the buffer holds.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ShareAnimatorView extends View {

    public Bitmap pixelBitmap;
    public Bitmap buffer;
    public Rect srcRect;
    public Rect dstRect;
    public List orderList;
    public int scaledWidth;
    public int scaledHeight;
    public int scale;

    public ShareAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Does not request layout, so the scale is recomputed at the next measure.
     */
    public void setPixelBitmap(Bitmap pixelBitmap) {
        this.pixelBitmap = pixelBitmap;
        int pixHeight = pixelBitmap.getHeight();
        int pixWidth = pixelBitmap.getWidth();
    }

    public void setOrderList(List<Integer> orderList) {
        this.orderList = orderList;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Before sizing, or without a bitmap, the previous buffer and rectangles stay as they
        // were.
        if (width <= 0 || height <= 0 || pixelBitmap == null) {
            return;
        }

        // Each axis adds one after integer division, so the scaled bitmap is always larger than
        // the view. A 50 by 80 bitmap in 1080 by 1920 gives max(22, 25) = 25, a 1250 by 2000
        // buffer.
        scale = Math.max((width / pixelBitmap.getWidth() + 1), (height / pixelBitmap.getHeight() + 1));
        scaledWidth = pixelBitmap.getWidth() * scale;
        scaledHeight = pixelBitmap.getHeight() * scale;

        // Reallocation discards the old buffer's contents.
        if (buffer == null || buffer.getWidth() != scaledWidth || buffer.getHeight() != scaledHeight) {
            buffer = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas tmp = new Canvas(buffer);
            srcRect = new Rect(0, 0, scaledWidth, scaledHeight);
            // The whole buffer maps onto the view's measured size.
            dstRect = new Rect(0, 0, width, height);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until onMeasure has made a buffer.
        if (buffer != null) {
            try {
                canvas.drawBitmap(buffer, srcRect, dstRect, null);
            } catch (Throwable ignored) {
            }
        }
    }
}
