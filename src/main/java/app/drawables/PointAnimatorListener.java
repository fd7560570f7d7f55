/*
 * Finishes a point animation on KnittingView, with mode choosing what happens at the end. Mode 0
 * is the current-point path: it dims the overlay to alpha 192, publishes the point to the view
 * model's point state and starts the shimmer drawable's endless rotation. Any other mode is the
 * last-point path: it applies the same dimming, shows the hint, publishes the point as the last
 * point and refreshes the overlay hint. Repeat, start and cancel do nothing in every mode.
 */
package app.drawables;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.animation.LinearInterpolator;

import app.ui.animation.AnimatorUpdateHandler;
import app.ui.dialog.AnimatorSwitchListener;
import com.dradenex.ixvetix.ui.view.KnittingView;

public final class PointAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final KnittingView view;
    public final Point point;

    public PointAnimatorListener(KnittingView knittingView, Point point, int i) {
        this.mode = i;
        this.view = knittingView;
        this.point = point;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Point point = this.point;
        KnittingView knittingView = this.view;
        switch (this.mode) {
            case 0:
                // Alpha 192 of 255 leaves the overlay about three quarters opaque, and the view is
                // redrawn before observers see the new point.
                knittingView.setOverlayAlpha(192);
                knittingView.invalidate();
                KnittingView.viewModelOf(knittingView).getPointState().setValue(point);
                ShimmerDrawable shimmerDrawable = knittingView.getShimmerDrawable();
                if (shimmerDrawable != null) {
                    Object obj = shimmerDrawable.animator;
                    int i = 9;
                    // The rotation is built only when the shimmer has no animator yet, so later
                    // ends do not stack a second rotation on the first.
                    if (obj == null) {
                        // Turns from the current angle to 360. Example: from 90 degrees it covers
                        // 270 degrees in each 8000 ms cycle, and each repeat restarts at 90.
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(shimmerDrawable.rotation, 360.0f);
                        shimmerDrawable.animator = ofFloat;
                        if (ofFloat != null) {
                            ofFloat.addUpdateListener(new AnimatorUpdateHandler(shimmerDrawable, i));
                        }

                        obj = shimmerDrawable.animator;
                        if (obj != null) {
                            ((ValueAnimator) obj).addListener(new AnimatorSwitchListener(shimmerDrawable, 6));
                        }

                        obj = shimmerDrawable.animator;
                        if (obj != null) {
                            ((ValueAnimator) obj).setInterpolator(new LinearInterpolator());
                        }

                        obj = shimmerDrawable.animator;
                        if (obj != null) {
                            ((ValueAnimator) obj).setDuration(8000);
                        }

                        obj = shimmerDrawable.animator;
                        // A repeat count of -1 is ValueAnimator.INFINITE, so the rotation runs
                        // until something stops it.
                        if (obj != null) {
                            ((ValueAnimator) obj).setRepeatCount(-1);
                        }

                        obj = shimmerDrawable.animator;
                        if (obj != null) {
                            ((ValueAnimator) obj).start();
                        }
                    }
                }
                break;
            default:
                knittingView.setOverlayAlpha(192);
                knittingView.invalidate();
                // The hint is made visible before the last point is published and the overlay hint
                // is updated.
                knittingView.setHintVisible(true);
                KnittingView.viewModelOf(knittingView).getLastPointState().setValue(point);
                knittingView.updateOverlayHint();
                return;
        }
    }
}
