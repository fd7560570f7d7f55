package signanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dradenex.ixvetix.ui.view.SignCardItemView;

/**
 * State 4 to 2 of a sign-in card: the dim layer starts at 0xb2; at the end it is cleared, message
 * 3 goes to the handler after 5 s and the card takes state 2.
 */
public final class CardShowEndListener extends AnimatorListenerAdapter {
    public final SignCardItemView view;

    public CardShowEndListener(SignCardItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.dimPaint.setAlpha(0xb2);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.dimPaint.setAlpha(0);
        view.handler.sendEmptyMessageDelayed(3, 5000);
        view.setState(2);
    }
}
