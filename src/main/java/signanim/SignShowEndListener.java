package signanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dradenex.ixvetix.ui.view.SignItemView;

/**
 * State 4 to 2 of a sign-in cell: the mask shows as the animation starts; at the end it is hidden,
 * message 3 goes to the handler after 5 s and the cell takes state 2.
 */
public final class SignShowEndListener extends AnimatorListenerAdapter {
    public final SignItemView view;

    public SignShowEndListener(SignItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.maskView.setVisibility(View.INVISIBLE);
        view.handler.sendEmptyMessageDelayed(3, 5000L);
        view.setState(2);
    }
}
