/*
 * Base Application that owns the Hilt application component manager and hands out its component.
 * On the first onCreate it casts the component and itself to the expected types, so a mismatch
 * fails with ClassCastException at start-up, and only then calls the platform onCreate.
 */
package com.dradenex.ixvetix;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class KnittingAppBase extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set on the first onCreate, so later calls skip the cast check.
     */
    public boolean injected = false;
    /**
     * Created together with the application. generatedComponent() always delegates to this same manager.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new SingletonComponentImpl(new ApplicationContextModule(this), null, null));

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and application types.
            ExtraMarker injector = (ExtraMarker) this.componentManager.generatedComponent();
            KnittingApp app = (KnittingApp) this;
        }
        // super.onCreate runs after the check, so a failed cast stops start-up before the platform
        // callback runs.
        super.onCreate();
    }
}
