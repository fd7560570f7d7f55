package signanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dradenex.ixvetix.ui.view.SignCardItemView;

/**
 * State 1 to 3 of a sign-in card: the dim layer starts clear; at the end the card takes state 3
 * and message 2 goes to the handler after 200 ms (setHandler must have been called).
 */
public final class CardFadeEndListener extends AnimatorListenerAdapter {
    public final SignCardItemView view;

    public CardFadeEndListener(SignCardItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.dimPaint.setAlpha(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setState(3);
        view.handler.sendEmptyMessageDelayed(2, 200);
    }
}
