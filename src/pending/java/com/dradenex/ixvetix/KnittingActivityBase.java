package com.dradenex.ixvetix;

/**
 * Activity base whose h() checks the component type once per instance.
 */
public abstract class KnittingActivityBase extends a4.b_2 {

    public boolean injected = false;

    @Override
    public final void h() {
        // This guard makes the body run at most once, even if h() is called again.
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and activity types.
            InjectedActivity injector = (InjectedActivity) a();
            KnittingActivity activity = ((KnittingActivity) this);
        }
    }
}
