/*
 * Three steps share the track drawable's bounds: onSizeChanged places the track, onDraw maps
 * progress to the thumb's x along those bounds, and onTouchEvent maps a touch x back to progress
 * through the same bounds, so the thumb lands under the finger. Only onSizeChanged sets the
 * track's bounds, so a track drawable must be set before the view is sized to be laid out. The
 * listener hears only changes made by touch; setProgress and setMax never call it.
 */
package palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the colour sliders: a horizontal track drawable (set by the subclass, usually a
 * gradient) with a round thumb at the current progress (0..max). Dragging moves the thumb and
 * reports the new progress to the progress listener as a visible page index.
 */
public class OwnerView extends View {
    private Drawable trackDrawable = new ColorDrawable(Color.LTGRAY);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private PageVisibilityListener progressListener;

    public OwnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // This is 3 dp in pixels, e.g. 6 px at density 2; onDraw also takes it off the thumb
        // radius.
        borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setColors(Color.WHITE, Color.WHITE);
    }

    /** Thumb fill and thumb border colour. */
    public void setColors(int fillColor, int borderColor) {
        thumbPaint.setColor(fillColor);
        // A border in the fill colour would vanish into the thumb, so equal colours give a white
        // border.
        borderPaint.setColor(borderColor == fillColor ? Color.WHITE : borderColor);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(max, 1);
        // Max is at least 1, so the divisions in onDraw and onTouchEvent never divide by zero;
        // e.g. setMax(50) pulls a progress of 80 down to 50.
        if (progress > this.max) progress = this.max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setOnProgressChangeListener(PageVisibilityListener listener) {
        this.progressListener = listener;
    }

    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    public void setTrackDrawable(Drawable drawable) {
        this.trackDrawable = drawable;
        invalidate();
    }

    private int thumbRadius() {
        return getHeight() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track is inset by the thumb radius so the thumb centre stays inside the view at 0
        // and at max; e.g. w 300, h 60 and no padding give r 30, half-thickness 10 and bounds
        // 30,20 to 270,40.
        int r = h / 2;
        int trackHalf = Math.max(h / 6, 1);
        trackDrawable.setBounds(getPaddingLeft() + r, h / 2 - trackHalf, w - getPaddingRight() - r, h / 2 + trackHalf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackDrawable.draw(canvas);
        int left = trackDrawable.getBounds().left;
        int width = trackDrawable.getBounds().width();
        float x = left + width * (float) progress / max;
        float r = thumbRadius() - borderPaint.getStrokeWidth();
        canvas.drawCircle(x, getHeight() / 2f, r, thumbPaint);
        canvas.drawCircle(x, getHeight() / 2f, r, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The parent is kept from taking over the drag until ACTION_UP releases it.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            int left = trackDrawable.getBounds().left;
            int width = Math.max(trackDrawable.getBounds().width(), 1);
            // With that track, a touch at x 150 gives (150-30)*100/240 = 50; touches past either
            // end clamp to 0 or max.
            int value = Math.round((event.getX() - left) * max / width);
            value = Math.max(0, Math.min(value, max));
            if (value != progress) {
                setProgress(value);
                if (progressListener != null) progressListener.setPageVisible(value, true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
