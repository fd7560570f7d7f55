package com.dradenex.ixvetix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InviteIconFrameLayout extends FrameLayout {

    public InviteIconFrameLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public InviteIconFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        Drawable bd = getBackground();
        // The ratios are compared by cross-multiplication, so fractional differences count.
        // A 300x200 box against a 400x200 background compares 300*200 < 200*400 and sets height to 300*200/400
        // = 150. Zero spec sizes keep super's result.
        if (width > 0 && height > 0 && bd != null
                && bd.getIntrinsicWidth() > 0 && bd.getIntrinsicHeight() > 0
                && (long) width * bd.getIntrinsicHeight() < (long) height * bd.getIntrinsicWidth()) {
            // 高度定比例
            height = width * bd.getIntrinsicHeight() / bd.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
    }
}
