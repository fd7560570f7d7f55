package com.dradenex.ixvetix;

/**
 * Activity base whose inject() checks the component type once per instance.
 */
public abstract class KnittingActivityBase extends app.activity.AdBannerActivity {

    public boolean injected = false;

    @Override
    public final void inject() {
        // This guard makes the body run at most once, even if inject() is called again.
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and activity types.
            InjectedActivity injector = (InjectedActivity) generatedComponent();
            KnittingActivity activity = ((KnittingActivity) this);
        }
    }
}
