package signanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dradenex.ixvetix.ui.view.SignItemView;

/** State 1 pulse of a sign-in cell: the clear view is shown as the pulse starts. */
public final class SignPulseEndListener extends AnimatorListenerAdapter {
    public final SignItemView view;

    public SignPulseEndListener(SignItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.clearView.setVisibility(View.VISIBLE);
    }
}
