package signanim;

import android.animation.ValueAnimator;

import com.dradenex.ixvetix.ui.view.SignCardItemView;

/** State 1 pulse of a sign-in card: the mask view shrinks from 2.5x to 1.5x. */
public final class CardPulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SignCardItemView view;

    public CardPulseUpdateListener(SignCardItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.maskView.setScaleX(value);
        view.maskView.setScaleY(value);
    }
}
