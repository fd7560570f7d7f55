/*
 * Draws a background image, then overlays a caller-supplied pixel bitmap stretched across the
 * whole view. The background is decoded once from R.drawable.bg when the view is built. Nothing is
 * drawn until setPixelBitmap has been called, and setPixelBitmap does not itself trigger a redraw.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dradenex.ixvetix.R;

public class ShareAnimatorBgView extends View {

    private Paint overlayPaint;
    private Bitmap pixelBitmap;
    private Bitmap bgBitmap;

    public ShareAnimatorBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareAnimatorBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        overlayPaint = new Paint();
        // 35 out of 255, so the overlay is faint.
        overlayPaint.setAlpha(35);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any throwable, such as one from a recycled bitmap, ends the frame's drawing silently.
        try {
            if (pixelBitmap != null) {

                Rect dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                Rect srcRect = new Rect();
                // If the canvas is narrower than the background, the background is drawn unscaled
                // at the origin and cropped by the canvas. Otherwise a top strip of the
                // background, cut to the canvas's aspect ratio, is stretched over the canvas. A
                // 1000-px-wide background on a 1080x1920 canvas reads 1000 by 1000*1920/1080 =
                // 1777 rows.
                if (canvas.getWidth() < bgBitmap.getWidth()) { // 宽度小于背景长度
                    canvas.drawBitmap(bgBitmap, 0, 0, null);
                } else {
                    int dstHeight = canvas.getHeight();
                    int dstWidth = canvas.getWidth();
                    srcRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getWidth() * dstHeight / dstWidth);
                    canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);
                }

                // The whole pixel bitmap is the source. The overlay is drawn
                // at alpha 35 over the background.
                srcRect.set(0, 0, pixelBitmap.getWidth(), pixelBitmap.getHeight());
                canvas.drawBitmap(pixelBitmap, srcRect, dstRect, overlayPaint);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    public void setPixelBitmap(Bitmap pixelBitmap) {
        this.pixelBitmap = pixelBitmap;
    }
}
