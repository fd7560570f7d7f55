package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import d.b.a.c0;
import d.b.a.t;
import d.b.a.x;

/**
 * Draws a work as one bitmap filling the view. That is either the src image, or, after loadScaled
 * got a path, the scaled image over a dimmed pixels image.
 */
public class WorkImageView extends View {

    private Paint bitmapPaint;
    private Paint dimPaint;

    private Bitmap srcBitmap;
    private Bitmap pixelsBitmap;
    private Bitmap scaledBitmap;

    private boolean hasScaled;

    /**
     * Each target only stores the bitmap passed to c and then redraws; a and b ignore their
     * drawable.
     */
    private c0 pixelsTarget = new c0() {
        @Override
        public void a(Drawable drawable) {
        }

        @Override
        public void b(Drawable drawable) {
        }

        @Override
        public void c(Bitmap bitmap, t.e_2 from) {
            pixelsBitmap = bitmap;
            invalidate();
        }
    };

    private c0 scaledTarget = new c0() {
        @Override
        public void a(Drawable drawable) {
        }

        @Override
        public void b(Drawable drawable) {
        }

        @Override
        public void c(Bitmap bitmap, t.e_2 from) {
            scaledBitmap = bitmap;
            invalidate();
        }
    };

    private c0 srcTarget = new c0() {
        @Override
        public void a(Drawable drawable) {
        }

        @Override
        public void b(Drawable drawable) {
        }

        @Override
        public void c(Bitmap bitmap, t.e_2 from) {
            srcBitmap = bitmap;
            invalidate();
        }
    };

    private int fixedHeight = 0;

    public WorkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        dimPaint.setFilterBitmap(true);
        // 255 * 20 / 100 = 51, which is about 20% opacity for the pixels layer.
        dimPaint.setAlpha(255 * 20 / 100);
    }

    public void loadScaled(String scaledImage, int width, int height) {
        if (!TextUtils.isEmpty(scaledImage)) {
            hasScaled = true;
            x creator = t.r(getContext()).m("file://" + scaledImage);
            creator.k(width, height);
            creator.b();
            creator.h(scaledTarget);
        } else {
            hasScaled = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any failure while drawing is swallowed and ends this frame.
        try {
            int canvasWidth = getMeasuredWidth();
            int canvasHeight = getMeasuredHeight();
            // Each bitmap is stretched to the whole view without keeping its aspect ratio. Nothing
            // is drawn until the view has a non-zero size.
            if (canvasWidth != 0 && canvasHeight != 0) {
                Rect rectDest = new Rect(0, 0, canvasWidth, canvasHeight);
                if (hasScaled) {
                    if (pixelsBitmap != null) {
                        canvas.drawBitmap(
                                pixelsBitmap,
                                new Rect(0, 0, pixelsBitmap.getWidth(), pixelsBitmap.getHeight()),
                                rectDest,
                                dimPaint);
                    }
                    // Until the scaled bitmap arrives, only the dimmed layer shows.
                    if (scaledBitmap == null) {
                        return;
                    }
                    canvas.drawBitmap(
                            scaledBitmap,
                            new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()),
                            rectDest,
                            bitmapPaint);
                } else {
                    if (srcBitmap == null) {
                        return;
                    }
                    canvas.drawBitmap(
                            srcBitmap,
                            new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
                            rectDest,
                            bitmapPaint);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Width is the width spec size. Height is fixedHeight when that is positive, otherwise the
        // height spec size.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                fixedHeight > 0 ? fixedHeight : measuredHeight);
    }

    /**
     * A value of 0 or less returns to the height from the spec. The change takes effect on the
     * next measure.
     */
    public void setHeight(int height) {
        fixedHeight = height;
    }

    public void setPixelsBitmap(String pixelsBitmap) {
        if (!TextUtils.isEmpty(pixelsBitmap)) {
            x creator;
            if (pixelsBitmap.startsWith("file://")) {
                creator = t.r(getContext()).m(pixelsBitmap);
            } else {
                creator = t.r(getContext()).m("file://" + pixelsBitmap);
            }
            creator.h(pixelsTarget);
        }
    }

    /**
     * Follows the same path rules as setPixelsBitmap.
     */
    public void setSrcBitmap(String srcBitmap) {
        if (!TextUtils.isEmpty(srcBitmap)) {
            x creator;
            if (srcBitmap.startsWith("file://")) {
                creator = t.r(getContext()).m(srcBitmap);
            } else {
                creator = t.r(getContext()).m("file://" + srcBitmap);
            }
            creator.h(srcTarget);
        }
    }
}
