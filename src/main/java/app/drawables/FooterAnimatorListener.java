/*
 * Keeps a footer view's visibility in step with show and hide animations. Mode 0 is the hide path:
 * the view becomes INVISIBLE on end, and a cancel goes to FooterBehavior.onHideCancel. Any other
 * mode is the show path: the view turns VISIBLE at start, and a cancel goes to onShowCancel.
 */
package app.drawables;

import android.animation.Animator;
import android.view.View;

import com.dradenex.ixvetix.ui.view.FooterBehavior;

public final class FooterAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final FooterBehavior behavior;
    public final View target;

    public FooterAnimatorListener(FooterBehavior behavior, View view, int mode) {
        this.mode = mode;
        this.behavior = behavior;
        this.target = view;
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
                // Visibility is set before the first frame, so the show animation is seen from its
                // start.
                this.target.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                this.behavior.onHideCancel(this.target);
                return;
            default:
                this.behavior.onShowCancel(this.target);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // Only a hide that reaches its end hides the view. A show's end changes nothing.
                this.target.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
