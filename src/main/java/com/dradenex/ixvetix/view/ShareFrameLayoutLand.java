/*
 * Rounds an image's corners by painting four white quarter-circle masks over all children once
 * they are dispatched, and sizes itself to that image's aspect ratio. onMeasure looks up the child
 * with id img. When that child holds a BitmapDrawable, it fits a rectangle of the image's
 * proportions into the given specs after reserving cornerRadius on each side, then forces every
 * child to the resulting size. The masks drawn in dispatchDraw sit cornerRadius in from each edge,
 * matching that reserved inset.
 */
package com.dradenex.ixvetix.view;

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

public class ShareFrameLayoutLand extends FrameLayout {
	
	private Bitmap topLeftCorner;
	private Bitmap bottomLeftCorner;
	private Bitmap topRightCorner;
	private Bitmap bottomRightCorner;
	
	private int cornerRadius;

	public ShareFrameLayoutLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCorners();
	}

	public ShareFrameLayoutLand(Context context, AttributeSet attrs) {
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
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The masks are painted after the children are dispatched, so they sit above the image.
		super.dispatchDraw(canvas);
		try {
			canvas.drawBitmap(topLeftCorner, cornerRadius, cornerRadius, null);
			// The right and bottom masks start at width or height minus 2*cornerRadius, so each
			// ends cornerRadius short of that edge.
			canvas.drawBitmap(topRightCorner, getWidth() - 2 * cornerRadius, cornerRadius, null);
			canvas.drawBitmap(bottomLeftCorner, cornerRadius, getHeight() - 2 * cornerRadius, null);
			canvas.drawBitmap(bottomRightCorner, getWidth() - 2 * cornerRadius, getHeight() - 2 * cornerRadius, null);
		} catch (Throwable e) {}
	}

	// Fits the layout to the image's aspect ratio, plus the corner inset on each side.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ImageView img = (ImageView) findViewById(R.id.img);
		// Only an image with a BitmapDrawable triggers the fit; otherwise the size from
		// super.onMeasure stands.
		if (img != null && img.getDrawable() != null && img.getDrawable() instanceof BitmapDrawable) {
			int w = MeasureSpec.getSize(widthMeasureSpec) - 2*cornerRadius;
			int h = MeasureSpec.getSize(heightMeasureSpec) - 2*cornerRadius;
			BitmapDrawable d = (BitmapDrawable) img.getDrawable();
			// Cross-multiplying compares the space's proportions with the image's without
			// division; true means the space is relatively wider, so height limits the fit.
			// Example: specs 300x200, cornerRadius 4 and image 400x200 give w 292 and h 192;
			// 292*200 is less than 192*400, so the else branch makes h 292*200/400 + 8 = 154 and w
			// 300.
			if (w * d.getIntrinsicHeight() > h * d.getIntrinsicWidth()) {
				w = h * d.getIntrinsicWidth() / d.getIntrinsicHeight() + 2*cornerRadius;
				h += 2*cornerRadius;
			} else {
				h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth() + 2*cornerRadius;
				w += 2*cornerRadius;
			}
			setMeasuredDimension(w, h);
			// The children were already measured by super.onMeasure, so they are measured again
			// with the new size.
			for (int i =0; i < getChildCount(); i++) {
				// Each child's layout params are overwritten with the fitted size, not only its
				// measure spec.
				getChildAt(i).getLayoutParams().width = w;
				getChildAt(i).getLayoutParams().height = h;
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			}
		}
	}
}
