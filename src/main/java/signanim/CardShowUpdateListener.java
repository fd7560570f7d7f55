package signanim;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.dradenex.ixvetix.ui.view.SignCardItemView;

/**
 * State 4 to 2 of a sign-in card, running from 0 to 1: texts go from black to white, the
 * background from 0xffe5e2db to 0xffff9a00 and the dim layer fades from 0xb2 to 0.
 */
public final class CardShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SignCardItemView view;

    public CardShowUpdateListener(SignCardItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        int grey = (int) (255 * value);
        view.dateView.setTextColor(Color.argb(0xff, grey, grey, grey));
        view.coinsView.setTextColor(Color.argb(0xff, grey, grey, grey));
        view.plusView.setTextColor(Color.argb(0xff, grey, grey, grey));
        view.backgroundPaint.setColor(Color.argb(0xff, 0xe5 + (int) (0x1a * value), 0xe2 + (int) (-0x48 * value), 0xdb + (int) (-0xdb * value)));
        view.dimPaint.setAlpha((int) (0xb2 * (1 - value)));
        float scale = 1 + 0.5f * value;
        view.maskView.setScaleX(scale);
        view.maskView.setScaleY(scale);
        view.invalidate();
    }
}
