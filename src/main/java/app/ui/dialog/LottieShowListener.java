/*
 * Show listener that starts the given Lottie animation only once the dialog is actually on screen,
 * so none of it plays while the dialog is hidden.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;


public final class LottieShowListener implements DialogInterface.OnShowListener {
    public final LottieAnimationView animation;

    public LottieShowListener(LottieAnimationView lottieAnimationView) {
        this.animation = lottieAnimationView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        LottieAnimationView animation = this.animation;
        animation.playAnimation();
    }
}
