package palette;

// library-internal role (R8-merged copy of an animated drawable's stop listener; animation.AnimatingDrawable
// and animation.PlaybackListener exist in no version here) and no caller reaches it; the listener part is disabled.
/*
import animation.AnimatingDrawable;
import animation.PlaybackListener;
*/

// A listener which stops the owner's animating drawable.
public final class AnimationStopListener /* implements PlaybackListener */ {
    public final OwnerView owner;

    public AnimationStopListener(OwnerView owner) {
        this.owner = owner;
    }

//    @Override
//    public final void stopAnimation() {
//        // Clears both flags, removes the scheduled stop runnable, then invalidates so the drawable
//        // redraws in its stopped state.
//        AnimatingDrawable animation = owner.drawable;
//        animation.running = false;
//        animation.started = false;
//        animation.unscheduleSelf(animation.stopRunnable);
//        animation.invalidateSelf();
//    }
//
//    /**
//     * Does nothing here. Stopping happens only through stopAnimation.
//     */
//    @Override
//    public final void onAnimationEnd() {
//    }
}
