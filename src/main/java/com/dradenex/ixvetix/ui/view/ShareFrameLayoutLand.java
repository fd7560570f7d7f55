/*
 * Gives its image child rounded corners with four white corner pieces and sizes itself to that
 * image's shape. Measuring fits the image's intrinsic aspect ratio into the offered size minus a
 * cornerSize margin on each side, then copies the outer size into every child's layout params.
 * Drawing places the pieces from the current width and height once all children are drawn, so they
 * line up with the measured box.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradenex.ixvetix.R;

/**
 * Same white corner pieces as ShareFrameLayout, drawn over the children. Also resizes itself so the
 * image keeps its aspect ratio inside a cornerSize margin.
 */
public class ShareFrameLayoutLand extends FrameLayout {

    /**
     * cornerSize is both the side of each corner piece and the margin onMeasure reserves, so
     * changing it shifts both together.
     */
    public final int cornerSize = getResources().getDimensionPixelSize(R.dimen._9sdp);
    public final Bitmap topLeftCorner;
    public final Bitmap topRightCorner;
    public final Bitmap bottomLeftCorner;
    public final Bitmap bottomRightCorner;

    public ShareFrameLayoutLand(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The pieces are built exactly as in ShareFrameLayout: white squares with a quarter disc
        // cleared around the inner corner of each.
        final Paint erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.topLeftCorner = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);
        this.topRightCorner = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);
        this.bottomLeftCorner = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);
        this.bottomRightCorner = Bitmap.createBitmap(cornerSize, cornerSize, Bitmap.Config.ARGB_8888);

        final Canvas topLeftCornerCanvas = new Canvas(this.topLeftCorner);
        topLeftCornerCanvas.drawColor(Color.WHITE);
        topLeftCornerCanvas.drawCircle(cornerSize, cornerSize, cornerSize, erasePaint);

        final Canvas topRightCornerCanvas = new Canvas(this.topRightCorner);
        topRightCornerCanvas.drawColor(Color.WHITE);
        topRightCornerCanvas.drawCircle(0, cornerSize, cornerSize, erasePaint);

        final Canvas bottomLeftCornerCanvas = new Canvas(this.bottomLeftCorner);
        bottomLeftCornerCanvas.drawColor(Color.WHITE);
        bottomLeftCornerCanvas.drawCircle(cornerSize, 0, cornerSize, erasePaint);

        final Canvas bottomRightCornerCanvas = new Canvas(this.bottomRightCorner);
        bottomRightCornerCanvas.drawColor(Color.WHITE);
        bottomRightCornerCanvas.drawCircle(0, 0, cornerSize, erasePaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children are dispatched, so these pieces lie over any child that covers
        // them.
        super.dispatchDraw(canvas);
        // Pieces go cornerSize in from each edge, the same inset onMeasure reserves, so they cover
        // the corners of the image area; any failure while drawing them is swallowed.
        try {
            canvas.drawBitmap(this.topLeftCorner, cornerSize, cornerSize, null);
            canvas.drawBitmap(this.topRightCorner, this.getWidth() - cornerSize * 2, cornerSize, null);
            canvas.drawBitmap(this.bottomLeftCorner, cornerSize, this.getHeight() - cornerSize * 2, null);
            canvas.drawBitmap(this.bottomRightCorner, this.getWidth() - cornerSize * 2, this.getHeight() - cornerSize * 2, null);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first; its result stands whenever there is no
        // image child or its drawable is not a BitmapDrawable.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the sizes of the specs are used, whatever their modes, so the offered size is
        // always treated as the box to fit into.
        final int targetWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int targetHeight = MeasureSpec.getSize(heightMeasureSpec);

        ImageView image = findViewById(R.id.image);
        if (image != null) {
            if (image.getDrawable() != null && image.getDrawable() instanceof BitmapDrawable) {
                int width;
                int height;
                final int maxWidth = targetWidth - cornerSize * 2;
                final int maxHeigth = targetHeight - cornerSize * 2;
                BitmapDrawable bmp = (BitmapDrawable) image.getDrawable();
                // Cross-multiplying compares the box's width-to-height ratio with the image's
                // without dividing. With a 400 by 300 offer and cornerSize 10 the box is 380 by
                // 280: a 100 by 200 image gives 76000 against 28000, so height is fixed and the
                // result is 160 by 300; a 200 by 100 image gives 38000 against 56000, so width is
                // fixed and the result is 400 by 210. Integer division truncates the derived side.
                if (maxWidth * bmp.getIntrinsicHeight() > maxHeigth * bmp.getIntrinsicWidth()) {
                    //fixed height
                    width = (maxHeigth * bmp.getIntrinsicWidth()) / bmp.getIntrinsicHeight() + cornerSize * 2;
                    height = maxHeigth + cornerSize * 2;
                } else {
                    //fix width
                    width = maxWidth + cornerSize * 2;
                    height = (maxWidth * bmp.getIntrinsicHeight()) / bmp.getIntrinsicWidth() + cornerSize * 2;
                }
                setMeasuredDimension(width, height);
                // The children were already measured by super.onMeasure, so these layout params
                // are what the next measure pass uses.
                for (int i = 0; i < this.getChildCount(); i++) {
                    this.getChildAt(i).getLayoutParams().width = width;
                    this.getChildAt(i).getLayoutParams().height = height;
                }
            }
        }

    }
}
