package signanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dradenex.ixvetix.ui.view.SignItemView;

/**
 * State 1 to 3 of a sign-in cell: the mask shows as the fade starts; at the end the cell takes
 * state 3 and message 2 goes to the handler after 200 ms (setHandler must have been called).
 */
public final class SignFadeEndListener extends AnimatorListenerAdapter {
    public final SignItemView view;

    public SignFadeEndListener(SignItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setState(3);
        view.handler.sendEmptyMessageDelayed(2, 200L);
    }
}
