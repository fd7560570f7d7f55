/*
 * Each tick sets colours, margins, scales and the cell size from the animated value. At value 1
 * the cell has its large size (normalWidth+extraWidth by normalHeight+extraHeight, with margins
 * plus offsets); at 0 it has the normal size and plain margins. The constructor values are fixed
 * pixel measures that are never recomputed. The geometry formulas match SignShowUpdateListener;
 * only the colours differ. The date and reward views must have FrameLayout.LayoutParams, or the
 * casts fail on the first tick. view.layoutParams is changed in place and then set again, so the
 * view sees a new size on every tick.
 */
package signanim;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dradenex.ixvetix.ui.view.SignItemView;

/**
 * State 1 to 3 of a sign-in cell, running from 1 to 0: the texts go from white and coin yellow to
 * black, the background from 0xff2b252d to 0xffe5e2db, the mask fades in and the cell shrinks from
 * the large to the normal size.
 */
public final class SignFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SignItemView view;
    public final int margin;
    public final int dateOffset;
    public final int rewardOffset;
    public final int normalWidth;
    public final int extraWidth;
    public final int extraHeight;
    public final int normalHeight;

    public SignFadeUpdateListener(SignItemView view, int margin, int dateOffset, int rewardOffset, int normalWidth,
                                  int extraWidth, int extraHeight, int normalHeight) {
        this.view = view;
        this.margin = margin;
        this.dateOffset = dateOffset;
        this.rewardOffset = rewardOffset;
        this.normalWidth = normalWidth;
        this.extraWidth = extraWidth;
        this.extraHeight = extraHeight;
        this.normalHeight = normalHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        int grey = (int) (255F * value);
        view.dateView.setTextColor(Color.argb(255, grey, grey, grey));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.dateView.getLayoutParams();
        // Casts truncate: margin 16, dateOffset 25 and value 0.3 give 16 + 7 = 23.
        params.leftMargin = margin + (int) (value * dateOffset);
        view.dateView.setLayoutParams(params);
        // At value 1 this is 0xf3ca00; it falls to black at 0.
        int coinsColor = Color.argb(255, (int) (value * 243F), (int) (value * 202F), 0);
        view.coinsView.setTextColor(coinsColor);
        view.plusView.setTextColor(coinsColor);
        params = (FrameLayout.LayoutParams) view.rewardView.getLayoutParams();
        params.rightMargin = margin + (int) (value * rewardOffset);
        view.rewardView.setLayoutParams(params);
        // At 1: 229-186 = 43, 226-189 = 37, 219-174 = 45, which is 0x2b252d; at 0: 0xe5e2db.
        view.paint.setColor(Color.argb(255, (int) (-186F * value) + 229, (int) (-189F * value) + 226, (int) (-174F * value) + 219));
        view.maskView.setAlpha(1.0F - value);
        float scale = 1.0F + value * 0.5F;
        view.clearView.setScaleX(scale);
        view.clearView.setScaleY(scale);
        // Date and reward grow to 1.2x at value 1, while the clear view reaches 1.5x.
        scale = 1.0F + value * 0.2F;
        view.dateView.setScaleX(scale);
        view.dateView.setScaleY(scale);
        view.rewardView.setScaleX(scale);
        view.rewardView.setScaleY(scale);
        // normalWidth 100, extraWidth 40 at value 0.5 gives width 120.
        view.layoutParams.width = normalWidth + (int) (value * extraWidth);
        view.layoutParams.height = (int) (value * extraHeight) + normalHeight;
        view.setLayoutParams(view.layoutParams);
    }
}
