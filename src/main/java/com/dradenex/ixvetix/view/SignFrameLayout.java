/*
 * Shrinks its first child uniformly when the child's natural height exceeds the height this layout
 * is given, and centres it vertically. Once disableFit is called, this stays off.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SignFrameLayout extends FrameLayout {
	
	private boolean fitDisabled = false;

	public SignFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SignFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public void disableFit() {
		fitDisabled = true;
	}

	// Scales the first child down so it fits into the available height.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!fitDisabled) {
			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h = MeasureSpec.getSize(heightMeasureSpec);
			if (h == 0 || getChildCount() <= 0)
				return;
			View v = getChildAt(0);
			if (v == null)
				return;
			int cH = v.getMeasuredHeight();
			if (cH == 0)
				return;
			// A spec of 0 means UNSPECIFIED with size 0, so the child reports its natural height
			// at the exact width.
			v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0);
			int newCH = v.getMeasuredHeight();
			if (cH != newCH) {
				cH = newCH;
				v.getLayoutParams().height = cH;
				getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}
			if (h < cH) {
				float s = ((float) h) / cH;
				v.setScaleX(s);
				v.setScaleY(s);
				// Scaling pivots on the child's centre by default, so shifting by (h - cH) / 2
				// centres it: h 300 and cH 400 give scale 0.75 and a shift of -50.
				v.setTranslationY((h - cH) / 2);
			} else {
				v.setScaleX(1);
				v.setScaleY(1);
				v.setTranslationY(0);
			}
		}
	}
}
