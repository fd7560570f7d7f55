/*
 * Counts a label drawable up on KnittingView and later removes it, as a Function0 that returns
 * Unit. invoke animates from startValue to startValue + distance over 800 ms through
 * ProgressUpdateListener. It then redraws the board and posts the label's removal from the
 * overlays.
 */
package app.drawables;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dradenex.ixvetix.ui.view.KnittingView;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StartAnimationAction implements Function0<Object> {
    public final LabelDrawable target;
    public final int startValue;
    public final int distance;
    public final KnittingView view;

    public StartAnimationAction(LabelDrawable labelDrawable, int start, int dist, KnittingView knittingView) {
        this.target = labelDrawable;
        this.startValue = start;
        this.distance = dist;
        this.view = knittingView;
    }

    @Override
    public final Object invoke() {
        int start = this.startValue;
        LabelDrawable labelDrawable = this.target;
        // Example: start 10 and distance 5 animate 10f to 15f with ease-in and ease-out.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(start, start + this.distance);
        ofFloat.addUpdateListener(new ProgressUpdateListener(labelDrawable, 1));
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.setDuration(800L);
        ofFloat.start();
        View view = this.view;
        view.invalidate();
        Handler handler = view.getHandler();
        // With no Handler, which happens when the view is detached, the removal is never posted
        // and the label stays in the overlays.
        if (handler != null) {
            // The label leaves the board 5 seconds after it was counted up.
            KnittingView board = this.view;
            handler.postDelayed(() -> {
                // Removal runs on the view's thread, and the view is invalidated so the label
                // vanishes on the next frame.
                board.getOverlays().remove(labelDrawable);
                board.invalidate();
            }, 5000L);
        }
        return Unit.INSTANCE;
    }
}
