/*
 * Measures like a normal VideoView, then sets the width of the sibling with id right_text to the
 * video's measured width and asks it to re-layout.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.dradenex.ixvetix.R;

public class VideoViewLand extends VideoView {

    public VideoViewLand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewLand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skipped while the width is still 0, so the label is not collapsed by an early measure
        // pass.
        if (getMeasuredWidth() > 0) {
            // The parent must contain right_text; findViewById returns null otherwise and the next
            // line throws.
            View rightText = ((View) getParent()).findViewById(R.id.right_text);
            rightText.getLayoutParams().width = getMeasuredWidth();
            rightText.requestLayout();
        }
    }
}
