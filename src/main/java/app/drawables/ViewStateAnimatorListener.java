/*
 * Publishes KnittingView's scale and transform state to its view model once an animation ends,
 * then runs onComplete. Every mode copies getCurrentScale() into the scale state. Mode 0 forces
 * the transformed flag to false, while any other mode copies isTransformed(). Repeat, start and
 * cancel do nothing.
 */
package app.drawables;

import android.animation.Animator;

import com.dradenex.ixvetix.ui.view.KnittingView;
import kotlin.jvm.functions.Function0;

public final class ViewStateAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final Function0<?> onComplete;
    public final KnittingView view;

    public ViewStateAnimatorListener(KnittingView view, Function0<?> onComplete, int mode) {
        this.mode = mode;
        this.view = view;
        this.onComplete = onComplete;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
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
            case 1:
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
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                KnittingView knittingView = this.view;
                KnittingView.viewModelOf(knittingView).getScaleState().setValue(knittingView.getCurrentScale());
                // Mode 0 reports the view as untransformed whatever isTransformed() returns, so it
                // fits animations that end at the reset transform.
                KnittingView.viewModelOf(knittingView).getTransformedState().setValue(Boolean.FALSE);
                // The view model is updated before onComplete runs, so the callback sees the new
                // values.
                this.onComplete.invoke();
                return;
            case 1:
                KnittingView knittingView2 = this.view;
                KnittingView.viewModelOf(knittingView2).getScaleState().setValue(knittingView2.getCurrentScale());
                // Modes 1 and above report the view's actual transform state, and the two branches
                // are identical.
                KnittingView.viewModelOf(knittingView2).getTransformedState().setValue(knittingView2.isTransformed());
                this.onComplete.invoke();
                return;
            default:
                KnittingView knittingView3 = this.view;
                KnittingView.viewModelOf(knittingView3).getScaleState().setValue(knittingView3.getCurrentScale());
                KnittingView.viewModelOf(knittingView3).getTransformedState().setValue(knittingView3.isTransformed());
                this.onComplete.invoke();
                return;
        }
    }
}
