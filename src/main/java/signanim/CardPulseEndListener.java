package signanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dradenex.ixvetix.ui.view.SignCardItemView;

/** State 1 pulse of a sign-in card: as it starts the dim layer is cleared and the mask shown. */
public final class CardPulseEndListener extends AnimatorListenerAdapter {
    public final SignCardItemView view;

    public CardPulseEndListener(SignCardItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.dimPaint.setAlpha(0);
        view.maskView.setVisibility(View.VISIBLE);
    }
}
