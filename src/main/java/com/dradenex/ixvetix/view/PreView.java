/*
 * A small preview of a pixel grid that keeps one ARGB pixel per grid cell. It draws a faint
 * background bitmap, draws that pixel bitmap scaled into a centred square of preview_size pixels,
 * and outlines the cursor cells in red. setPixelsWithBackground or setBlankBitmap must run first,
 * because they create the pixel bitmap and its canvas and set the scale and offsets that the other
 * setters use. Each change posts a message to redrawHandler, which invalidates the view. Hiding,
 * showing and fading are applied to the parent view, not to this one.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.bean.OnePiece;
import com.dradenex.ixvetix.listener.PreviewListener;

import java.util.Map;

public class PreView extends View implements PreviewListener {

    /**
     * When false, setCursor leaves the parent's alpha alone and hide leaves the parent visible.
     */
    private boolean portrait;

    private RectF cursorRect;

    private Paint pixelPaint;
    private Bitmap pixelBitmap;
    private Paint backPaint;
    private Bitmap baseBitmap;

    private Rect srcRect;
    private RectF dstRect;
    private Paint borderPaint;

    /**
     * Holds the last alpha applied to the parent, so unchanged values skip setAlpha. It starts at
     * 0.
     */
    private float lastAlpha;

    /**
     * Screen pixels per grid cell, and the offsets that centre the grid within the size-by-size
     * square.
     */
    private float scale;
    private int size;
    private float offsetX;
    private float offsetY;
    /**
     * Canvas over pixelBitmap, used only when a direct setPixel call throws.
     */
    private Canvas canvas;

    /**
     * Starts true, so the first setCursor makes the parent visible.
     */
    private boolean hidden = true;

    public PreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        size = getResources().getDimensionPixelSize(R.dimen.preview_size);

        pixelPaint = new Paint();
        pixelPaint.setStyle(Paint.Style.FILL);
        pixelPaint.setStrokeJoin(Paint.Join.ROUND);
        pixelPaint.setStrokeCap(Paint.Cap.ROUND);
        // 清晰显示
        pixelPaint.setFilterBitmap(false);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setStrokeJoin(Paint.Join.ROUND);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setFilterBitmap(false);
        backPaint.setAlpha(35);

        srcRect = new Rect();
        dstRect = new RectF();

        borderPaint = new Paint();
        borderPaint.setColor(0xFFFF0000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.dimen_2dp));
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);

        cursorRect = new RectF();
    }

    @Override
    public void setPixelColor(int i, int j, int color, boolean refresh) {

        try {
            // Grid row i is bitmap y and column j is bitmap x, hence (j, i). If setPixel throws,
            // the colour is drawn as a point through the canvas instead.
            pixelBitmap.setPixel(j, i, color);
        } catch (Exception e) {
            pixelPaint.setColor(color);
            canvas.drawPoint(j, i, pixelPaint);
        }

        if (refresh) {
            // Passing false lets a caller change many pixels and post a single redraw later
            // through refresh().
            redrawHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void erasePixel(int i, int j, boolean refresh) {

        try {
            pixelBitmap.setPixel(j, i, 0);
        } catch (Exception e) {
            // CLEAR mode makes the point transparent. The xfermode is reset afterwards so later
            // colour points paint normally.
            pixelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPoint(j, i, pixelPaint);
            pixelPaint.setXfermode(null);
        }

        if (refresh) {
            redrawHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void refresh() {
        redrawHandler.sendEmptyMessage(0);
    }

    @Override
    public void setPixelData(char[][] array, boolean[][] filledArray, boolean[][] mappingArray, char[][] mappingSymbols, Map<Character, OnePiece> piecesMap) {

        final int rows = array.length;
        final int cols = array[0].length;
        // Builds colours in row-major order, and cells that are not filled stay 0, which is
        // transparent. Mapped cells take the colour of their mapping symbol rather than their base
        // symbol. pixelBitmap must already be at least cols by rows.
        int[] colors = new int[cols * rows];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if (filledArray[i][j]) {
                    if (mappingArray[i][j]) {
                        colors[i * cols + j] = piecesMap.get(mappingSymbols[i][j]).getColor();
                    } else {
                        colors[i * cols + j] = piecesMap.get(array[i][j]).getColor();
                    }
                }
            }
        }

        pixelBitmap.setPixels(colors, 0, cols, 0, 0, cols, rows);
        redrawHandler.sendEmptyMessage(0);

    }

    @Override
    public void setCursor(int startLine, int startColumn, int endLine, int endColumn) {
        // Cursor updates are ignored until a pixel bitmap exists.
        if (pixelBitmap == null) {
            return;
        }

        View parent = (View) getParent();

        // The first call after hide shows the parent again, but only while the view is enabled.
        if (hidden) {
            hidden = false;
            if (isEnabled()) {
                parent.setVisibility(View.VISIBLE);
            }
        }
        // 根据两个边界尺寸来渐变整个view的alpha
        int distance = pixelBitmap.getWidth() + pixelBitmap.getHeight() - endLine - endColumn - 2;
        float alpha = distance <= 10 ? 0.3f + 0.07f * distance : 1.0f;
        if (alpha != lastAlpha && portrait) {
            parent.setAlpha(alpha);
            lastAlpha = alpha;
        }

        // End cells are inclusive, hence +1. With a scale of 4 and zero offsets, columns 2..3 span
        // x 8..16.
        cursorRect.set(
                startColumn * scale + offsetX,
                startLine * scale + offsetY,
                (endColumn + 1) * scale + offsetX,
                (endLine + 1) * scale + offsetY
        );

        redrawHandler.sendEmptyMessage(0);
    }

    @Override
    public void setPixelsWithBackground(char[][] array, boolean[][] filledArray, boolean[][] mappingArray, char[][] mappingSymbols, Map<Character, OnePiece> piecesMap, Bitmap bitmap) {

        baseBitmap = bitmap;

        final int rows = array.length;
        final int cols = array[0].length;

        // For example, a size of 200 with 40 rows and 50 columns gives scale 200/50 = 4, offsetX 0
        // and offsetY (200-160)/2 = 20, so the grid is centred vertically.
        scale = 1.0f * size / Math.max(rows, cols);
        offsetX = (size - cols * scale) / 2;
        offsetY = (size - rows * scale) / 2;

        int[] colors = new int[cols * rows];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if (filledArray[i][j]) {
                    if (mappingArray[i][j]) {
                        colors[i * cols + j] = piecesMap.get(mappingSymbols[i][j]).getColor();
                    } else {
                        colors[i * cols + j] = piecesMap.get(array[i][j]).getColor();
                    }
                }
            }
        }

        pixelBitmap = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888);
        pixelBitmap.setPixels(colors, 0, cols, 0, 0, cols, rows);
        canvas = new Canvas(pixelBitmap);

        // The same source rectangle is also used for baseBitmap in onDraw, so the background is
        // read from its top-left cols-by-rows pixels.
        srcRect.set(0, 0, cols, rows);
        dstRect.set(offsetX, offsetY, size - offsetX, size - offsetY);

        redrawHandler.sendEmptyMessage(0);
    }

    @Override
    public void setBlankBitmap(int rows, int cols, Bitmap bitmap) {
        baseBitmap = bitmap;

        scale = 1.0f * size / Math.max(rows, cols);
        offsetX = (size - cols * scale) / 2;
        offsetY = (size - rows * scale) / 2;

        pixelBitmap = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(pixelBitmap);

        srcRect.set(0, 0, cols, rows);
        dstRect.set(offsetX, offsetY, size - offsetX, size - offsetY);

        redrawHandler.sendEmptyMessage(0);
    }

    @Override
    public void hide() {
        hidden = true;
        // The parent is hidden only when the view is enabled and in portrait mode. Otherwise only
        // the flag changes, and the next setCursor clears it.
        if (isEnabled() && portrait) {
            ((View) getParent()).setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both bitmaps are recycled on detach, including the one the caller passed in. After this,
        // onDraw returns early until a new bitmap is set.
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (pixelBitmap != null) {
            pixelBitmap.recycle();
            pixelBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pixelBitmap == null) {
            return;
        }
        try {
            // Draws the background at alpha 35, then the pixels over it, then the cursor outline.
            // Any throwable, such as one from a missing or recycled background, ends this frame's
            // drawing silently.
            canvas.drawBitmap(baseBitmap, srcRect, dstRect, backPaint);
            canvas.drawBitmap(pixelBitmap, srcRect, dstRect, pixelPaint);
            canvas.drawRect(cursorRect, borderPaint);
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the view, so
     * every invalidate call runs on that thread.
     */
    private Handler redrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ((View) getParent()).setVisibility((enabled && !hidden) ? VISIBLE : INVISIBLE);
    }
    
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
