package com.dradenex.ixvetix;

import android.app.Application;

public abstract class KnittingAppBase extends Application implements P8.b_2 {
    public boolean injected = false;
    /**
     * Created together with the application. a() always delegates to this same manager.
     */
    public final N8.f_2 componentManager = new N8.f_2(new O8.a_2(this));

    @Override
    public final Object a() {
        return this.componentManager.a();
    }

    @Override
    public void onCreate() {
        // This runs only once. The casts happen before super.onCreate, so a wrong component or
        // application type fails before any Application setup runs.
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and application types.
            ExtraMarker injector = (ExtraMarker) this.componentManager.a();
            KnittingApp app = (KnittingApp) this;
        }
        super.onCreate();
    }
}
