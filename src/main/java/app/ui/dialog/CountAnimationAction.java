/*
 * Completion step for a count animation, run once as a Function0. It removes two drawables from
 * the layout's overlay, animates a counter from startValue up to startValue + endValue, and then
 * invokes the caller's callback. Mode 0 reads the counter from a CompletionDialog's binding; every
 * other mode reads it from a BeansState's menuHolder.
 */
package app.ui.dialog;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.drawables.LottieTextDrawable;
import app.ui.MenuHolder;

import com.dradenex.ixvetix.ui.view.CountAnimationTextView;

import app.binding.PicturePlayDialogBinding;

import kotlin.jvm.functions.Function0;

import android.graphics.drawable.Drawable;

import kotlin.Unit;

public final class CountAnimationAction implements Function0<Unit> {
    public final Function0<?> callback;
    public final int endValue;
    public final Fragment fragment;
    public final LottieTextDrawable listener;
    public final Drawable overlay;
    public final LinearLayout layout;
    public final int startValue;
    public final int mode;

    /**
     * The arguments are mapped as follows: i becomes startValue, i2 becomes endValue (added to the
     * start, not used as the final value), and i3 becomes mode. The fragment's type must match the
     * mode.
     */
    public CountAnimationAction(LinearLayout linearLayout, Drawable overlay, LottieTextDrawable lottieTextDrawable, Fragment fragment,
                                int i, int i2, Function0<?> animationCallback, int i3) {
        this.mode = i3;
        this.layout = linearLayout;
        this.overlay = overlay;
        this.listener = lottieTextDrawable;
        this.fragment = fragment;
        this.startValue = i;
        this.endValue = i2;
        this.callback = animationCallback;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                LinearLayout layout = this.layout;
                // Both drawables are removed before the counter runs, so the overlay is already
                // cleared while the number animates.
                layout.getOverlay().remove(this.overlay);
                layout.getOverlay().remove(this.listener);
                PicturePlayDialogBinding binding = ((CompletionDialog) this.fragment).binding;
                // If the binding is null, the animation is skipped but the callback below still
                // runs.
                if (binding != null) {
                    CountAnimationTextView tv = (CountAnimationTextView) binding.countView;
                    int i = this.endValue;
                    int i2 = this.startValue;
                    // endValue is an increment: a start of 120 and an endValue of 30 animate the
                    // counter from 120 to 150.
                    tv.animate(i2, i + i2);
                }
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                LinearLayout layout_ = this.layout;
                layout_.getOverlay().remove(this.overlay);
                layout_.getOverlay().remove(this.listener);
                MenuHolder holder = ((BeansState) this.fragment).menuHolder;
                // If menuHolder is null, the animation is skipped but the callback below still
                // runs.
                if (holder != null) {
                    CountAnimationTextView tv = (CountAnimationTextView) holder.countView;
                    int i3 = this.endValue;
                    int i4 = this.startValue;
                    tv.animate(i4, i3 + i4);
                }
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
