/*
 * Draws four white corner masks over the child with id img right after that child is drawn, so the
 * image's corners appear rounded off in white. The masks are built once in the constructor from
 * the cornerRadius dimension. Each is placed cornerRadius pixels in from the layout's edges, which
 * lines up only if the image itself is inset by that amount.
 */
package com.dradenex.ixvetix.view;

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
	 * Each mask is cornerRadius pixels square, and white remains only in its outer corner beyond
	 * the arc.
	 */
	private Bitmap topLeftCorner;
	private Bitmap bottomLeftCorner;
	private Bitmap topRightCorner;
	private Bitmap bottomRightCorner;
	
	private int cornerRadius;

	public ShareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCorners();
	}

	public ShareFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// Each corner bitmap is white with a cleared quarter circle, used to round the image's corners.
	private void initCorners() {
		cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		topLeftCorner = Bitmap.createBitmap(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);
		topRightCorner = Bitmap.createBitmap(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);
		bottomLeftCorner = Bitmap.createBitmap(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);
		bottomRightCorner = Bitmap.createBitmap(cornerRadius, cornerRadius, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(topLeftCorner);
		canvas.drawColor(Color.WHITE);
		// The circle's centre is the mask corner that points into the image: (r, r) here, (0, r)
		// for top-right, (r, 0) for bottom-left and (0, 0) for bottom-right.
		canvas.drawCircle(cornerRadius, cornerRadius, cornerRadius, paint);		
		canvas = new Canvas(topRightCorner);
		canvas.drawColor(Color.WHITE);
		canvas.drawCircle(0, cornerRadius, cornerRadius, paint);
		canvas = new Canvas(bottomLeftCorner);
		canvas.drawColor(Color.WHITE);
		canvas.drawCircle(cornerRadius, 0, cornerRadius, paint);
		canvas = new Canvas(bottomRightCorner);
		canvas.drawColor(Color.WHITE);
		canvas.drawCircle(0, 0, cornerRadius, paint);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The child is drawn first so the masks land on top of it, and only the img child is
		// masked.
		boolean v = super.drawChild(canvas, child, drawingTime);
		if (child.getId() == R.id.img) {
			try {
				canvas.drawBitmap(topLeftCorner, cornerRadius, cornerRadius, null);
				// With cornerRadius 4 and width 100, this mask goes at x 92 and covers 92 to 96,
				// ending 4 px short of the right edge, just as the left masks start 4 px in.
				canvas.drawBitmap(topRightCorner, getWidth() - 2 * cornerRadius, cornerRadius, null);
				canvas.drawBitmap(bottomLeftCorner, cornerRadius, getHeight() - 2 * cornerRadius, null);
				canvas.drawBitmap(bottomRightCorner, getWidth() - 2 * cornerRadius, getHeight() - 2 * cornerRadius, null);
			} catch (Throwable e) {}
		}
		return v;			
	}

}
