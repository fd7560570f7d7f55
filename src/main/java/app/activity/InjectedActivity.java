/*
 * Base activity that owns a lazily created Hilt ActivityComponentManager and connects Hilt's
 * view-model factory and saved-state holder to the AppCompat lifecycle. The constructor registers
 * dispatcher kind 0, so the subclass's inject() runs once the context is available.
 * generatedComponent and componentManager share one manager. onCreate may attach the holder, and
 * onDestroy clears it.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class InjectedActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public SavedStateHandleHolder holder;

    public InjectedActivity() {
        // The cast requires every subclass to also be an AdBannerActivity; any other subclass
        // throws ClassCastException during construction.
        addOnContextAvailableListener(new ActivityCallbackDispatcher((AdBannerActivity) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The volatile read lets later calls skip the lock. The second check inside the lock keeps
        // two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Short-circuit order means the holder is fetched and stored only when the application
        // implements GeneratedComponentManager. Extras are given to it only if it reports invalid.
        if ((getApplication() instanceof GeneratedComponentManager)
                && (this.holder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.holder;
        if (holder != null) {
            holder.clear();
        }
    }

    public abstract void inject();
}
