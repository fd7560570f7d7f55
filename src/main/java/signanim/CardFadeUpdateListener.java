package signanim;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.dradenex.ixvetix.ui.view.SignCardItemView;

/**
 * State 1 to 3 of a sign-in card, running from 1 to 0: texts go from white and coin yellow to
 * black, the background from 0xff2b252d to 0xffe5e2db and the dim layer fades in to 0xb2.
 */
public final class CardFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SignCardItemView view;

    public CardFadeUpdateListener(SignCardItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.dateView.setTextColor(Color.argb(0xff, (int) (value * 255), (int) (255 * value), (int) (255 * value)));
        view.coinsView.setTextColor(Color.argb(0xff, (int) (value * 0xf3), (int) (value * 0xca), 0));
        view.plusView.setTextColor(Color.argb(0xff, (int) (value * 0xf3), (int) (0xca * value), 0));
        view.backgroundPaint.setColor(Color.argb(0xff, 0xe5 + (int) (-0xba * value), 0xe2 + (int) (-0xbd * value), 0xdb + (int) (-0xae * value)));
        view.dimPaint.setAlpha((int) (0xb2 * (1 - value)));
        float scale = 1 + 0.5f * value;
        view.maskView.setScaleX(scale);
        view.maskView.setScaleY(scale);
        view.invalidate();
    }
}
