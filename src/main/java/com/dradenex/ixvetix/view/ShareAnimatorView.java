/*
 * Once a pixel bitmap is set, onMeasure allocates an ARGB bitmap whose sides are the pixel
 * bitmap's sides times one integer factor, large enough to exceed the view on both axes. onDraw
 * draws that bitmap stretched into the view bounds, and while animating is true it invalidates
 * again on every frame. setPixelBitmap only stores the bitmap, so nothing changes until the next
 * measure.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ShareAnimatorView extends View {

    private Bitmap pixelBitmap;
    /**
     * An integer factor, so every source pixel becomes an equal square block.
     */
    private int scale;
    /**
     * While true, each onDraw requests the next frame, which keeps the view redrawing
     * continuously.
     */
    private boolean animating;

    private Rect srcRect;
    private Rect dstRect;

    private Bitmap scaledBitmap;


    private int bitmapWidth;
    private int bitmapHeight;
    public ShareAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }


    @Override
    protected void onDraw(Canvas canvas) {

        if (scaledBitmap != null) {
            try {
                canvas.drawBitmap(scaledBitmap, srcRect, dstRect, null);
            } catch (Throwable throwable) {
                // ignore
            }

            // Redrawing continues only once the scaled bitmap exists.
            if (animating) { // 还有点未完成，需要继续绘制
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Zero spec sizes keep super's measurement and the previously allocated bitmap.
        if ((width <= 0) || (height <= 0) ) {
            return;
        }

        if (pixelBitmap != null) {
            // Each quotient gets +1, so scale times the bitmap side is always larger than the view
            // side. A 1080x1920 view with a 50x40 bitmap gives max(22, 49) = 49 and a 2450x1960
            // bitmap.
            scale = Math.max(width / pixelBitmap.getWidth() + 1, height / pixelBitmap.getHeight() + 1);

            bitmapWidth = scale * pixelBitmap.getWidth();
            bitmapHeight = scale * pixelBitmap.getHeight();

            // The bitmap and both rectangles are rebuilt only when the computed scaled size
            // differs from the current bitmap's size.
            if (scaledBitmap == null || scaledBitmap.getWidth() != bitmapWidth || scaledBitmap.getHeight() != bitmapHeight) {
                scaledBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                new Canvas(scaledBitmap);

                srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                dstRect = new Rect(0, 0, width, height);
            }
        }
    }

    public void setOrderList(List<Integer> list) {
    }

    /**
     * Does not request a layout, so the new bitmap takes effect at the next measure pass.
     */
    public void setPixelBitmap(Bitmap bitmap) {
        pixelBitmap = bitmap;
        bitmap.getHeight();
        bitmap.getWidth();
    }
}
