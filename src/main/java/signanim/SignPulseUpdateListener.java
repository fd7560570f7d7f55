package signanim;

import android.animation.ValueAnimator;

import com.dradenex.ixvetix.ui.view.SignItemView;

/** State 1 pulse of a sign-in cell: the clear view shrinks from 2.5x to 1.5x. */
public final class SignPulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SignItemView view;

    public SignPulseUpdateListener(SignItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.clearView.setScaleX(value);
        view.clearView.setScaleY(value);
    }
}
