/*
 * Frame layout that, right after drawing its child with the image id, stamps four white corner
 * pieces inset by cornerSize from its edges, so that child appears with rounded corners against
 * white. The constructor paints each piece once: a white square with a quarter disc cleared out
 * around the piece's inner corner. drawChild then places the four pieces on every frame, at
 * offsets that depend only on the current width and height.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dradenex.ixvetix.R;

public class ShareFrameLayout extends FrameLayout {

    /**
     * Instance initializers run after the superclass constructor returns, so resources are
     * available here, and cornerSize is already set when the constructor sizes the bitmaps from
     * it.
     */
    public final int cornerSize = getResources().getDimensionPixelSize(R.dimen._9sdp);
    public final Bitmap topLeftCorner;
    public final Bitmap topRightCorner;
    public final Bitmap bottomLeftCorner;
    public final Bitmap bottomRightCorner;

    public ShareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // CLEAR makes every pixel under the circle fully transparent instead of painting it, which
        // is how the rounded notch is cut out of each white square.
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
        // The circle is centred on the bitmap's bottom-right corner with a radius of the full
        // side, so only the top-left area outside the arc stays white; the next three pieces move
        // the centre to the other corners.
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
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean rendered = super.drawChild(canvas, child, drawingTime);
        // Only the child with the image id gets the pieces, drawn after super.drawChild so they
        // sit above it. With width 300 and cornerSize 20, the right-hand pieces start at x 260 and
        // end at 280, twenty pixels in from the edge, mirroring the left pieces at x 20.
        if (child.getId() == R.id.image) {
            // Any exception from the corner drawing is swallowed, so the child's draw result is
            // still returned.
            try {
                canvas.drawBitmap(this.topLeftCorner, cornerSize, cornerSize, null);
                canvas.drawBitmap(this.topRightCorner, this.getWidth() - cornerSize * 2, cornerSize, null);
                canvas.drawBitmap(this.bottomLeftCorner, cornerSize, this.getHeight() - cornerSize * 2, null);
                canvas.drawBitmap(this.bottomRightCorner, this.getWidth() - cornerSize * 2, this.getHeight() - cornerSize * 2, null);
            } catch (Throwable ignored) {
            }
        }
        return rendered;
    }

}
