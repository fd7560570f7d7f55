package app.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectedActivity extends j.j_2 implements P8.b_2 {
    public volatile N8.b_2 componentManager;
    public final Object lock = new Object();
    public x3.c_2 holder;

    public InjectedActivity() {
        // The cast runs during construction. Every subclass must therefore extend
        // AdBannerActivity, or creating it throws ClassCastException.
        addOnContextAvailableListener(new ActivityCallbackDispatcher((AdBannerActivity) this, 0));
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    public final N8.b_2 getComponentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the second check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new N8.b_2((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r5.d_2.r(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if ((getApplication() instanceof P8.b_2)
                && (this.holder = getComponentManager().d()).p()) {
            this.holder.b = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x3.c_2 holder = this.holder;
        if (holder != null) {
            holder.b = null;
        }
    }

    public abstract void onContextReady();
}
