/*
 * Draws pictures loaded by Picasso from local file paths in one of two modes. When loadScaled got
 * a non-empty path, onDraw lays the pixels bitmap at 20% opacity over the whole view and then
 * draws the scaled bitmap on top. Otherwise it draws only the source bitmap. Each Picasso target
 * stores its bitmap in a field and calls invalidate, so the view redraws as each load completes,
 * in whatever order they arrive.
 */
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class WorkImageView extends View {

    private Paint bitmapPaint;
    private Paint dimPaint;

    private Bitmap srcBitmap;
    private Bitmap pixelsBitmap;
    private Bitmap scaledBitmap;

    /**
     * Set by loadScaled; selects the drawing mode in onDraw.
     */
    private boolean hasScaled;

    /**
     * Each target only stores the loaded bitmap and then redraws; the prepare and failure calls
     * ignore their drawable.
     */
    private Target pixelsTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            pixelsBitmap = bitmap;
            invalidate();
        }
    };

    /**
     * The targets live in fields so they stay strongly reachable while loading, since Picasso
     * refers to targets weakly.
     */
    private Target scaledTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            scaledBitmap = bitmap;
            invalidate();
        }
    };

    private Target srcTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            srcBitmap = bitmap;
            invalidate();
        }
    };

    /**
     * When positive, replaces the height from the measure spec; 0 means the spec is used.
     */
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
        // Integer math gives 255 * 20 / 100 = 51, about 20% opacity for the dimmed backdrop.
        dimPaint.setAlpha(255 * 20 / 100);
    }

    public void loadScaled(String scaledImage, int width, int height) {
        if (!TextUtils.isEmpty(scaledImage)) {
            hasScaled = true;
            RequestCreator creator = Picasso.get().load("file://" + scaledImage);
            creator.resize(width, height);
            creator.centerCrop();
            creator.into(scaledTarget);
        } else {
            hasScaled = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Anything thrown while drawing is caught and ignored, so a failed draw leaves the view
        // partly drawn instead of crashing.
        try {
            int canvasWidth = getMeasuredWidth();
            int canvasHeight = getMeasuredHeight();
            // Nothing is drawn until measurement gives a non-zero size. Each bitmap is stretched
            // from its full bounds to the whole view, so its aspect ratio is kept only if it
            // already matches the view.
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

    /**
     * Width comes straight from the width spec size. Height comes from fixedHeight when set,
     * otherwise from the height spec size. Example: after setHeight(300) the view measures 300 px
     * tall whatever its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                fixedHeight > 0 ? fixedHeight : measuredHeight);
    }

    /**
     * Takes effect at the next measure pass, because nothing here requests a layout.
     */
    public void setHeight(int height) {
        fixedHeight = height;
    }

    public void setPixelsBitmap(String pixelsBitmap) {
        if (!TextUtils.isEmpty(pixelsBitmap)) {
            RequestCreator creator;
            if (pixelsBitmap.startsWith("file://")) {
                creator = Picasso.get().load(pixelsBitmap);
            } else {
                creator = Picasso.get().load("file://" + pixelsBitmap);
            }
            creator.into(pixelsTarget);
        }
    }

    /**
     * Uses the same loading rule as setPixelsBitmap and supplies the bitmap drawn when no scaled
     * image is set.
     */
    public void setSrcBitmap(String srcBitmap) {
        if (!TextUtils.isEmpty(srcBitmap)) {
            RequestCreator creator;
            if (srcBitmap.startsWith("file://")) {
                creator = Picasso.get().load(srcBitmap);
            } else {
                creator = Picasso.get().load("file://" + srcBitmap);
            }
            creator.into(srcTarget);
        }
    }
}
