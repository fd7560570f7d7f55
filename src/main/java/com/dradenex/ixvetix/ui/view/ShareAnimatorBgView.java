/*
 * View that, once given a pixel bitmap, paints the bg_pix resource as a background and then the
 * pixel bitmap stretched over the whole canvas at low opacity. With no bitmap it draws nothing.
 */
package com.dradenex.ixvetix.ui.view;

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

    public final Paint paint;
    public final Bitmap background;
    public Bitmap pixelBitmap;

    public ShareAnimatorBgView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Decoded once per view and kept for the view's lifetime.
        background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_pix);
        paint = new Paint();
        // An alpha of 35 out of 255 leaves the overlay about 14% opaque.
        paint.setAlpha(35);
    }

    public void setPixelBitmap(Bitmap pixelBitmap) {
        // Does not invalidate, so the bitmap appears at the next draw.
        this.pixelBitmap = pixelBitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (pixelBitmap != null) {
                Rect dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                Rect srcRect = new Rect();
                // A canvas narrower than the background shows it unscaled from the top-left,
                // cropped by the canvas edges.
                if (canvas.getWidth() < background.getWidth()) {
                    canvas.drawBitmap(background, 0, 0, null);
                } else {
                    // The source height keeps the aspect ratio. A 1080 by 1920 canvas with a
                    // 720-wide background takes a 720 by 1280 region and stretches it 1.5 times.
                    srcRect.set(0, 0, background.getWidth(), canvas.getHeight() * background.getWidth() / canvas.getWidth());
                    canvas.drawBitmap(background, srcRect, dstRect, null);
                }

                srcRect.set(0, 0, pixelBitmap.getWidth(), canvas.getHeight());
                canvas.drawBitmap(pixelBitmap, srcRect, dstRect, paint);
            }
        } catch (Throwable ignored) {
        }
    }
}
