/*
 * Hilt-aware base shared by three activities, told apart by a mode code fixed in the constructor.
 * The mode picks the class and dispatcher kind for the context listener: 1 is HomeActivity with
 * kind 7, 2 is MainActivity with kind 9, and any other value is InviteActivity with kind 2. After
 * that every mode runs the same steps. These are a lazily created component manager guarded by
 * lock, Hilt's view-model factory, and a saved-state holder set in onCreate and cleared in
 * onDestroy.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dradenex.ixvetix.HomeActivity;
import com.dradenex.ixvetix.MainActivity;
import com.dradenex.ixvetix.activity.InviteActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class MultiModeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder holder;
    /**
     * Final, and assigned in every constructor branch before the listener is registered. All three
     * manager paths synchronize on it.
     */
    public final Object lock;
    /**
     * Fixed at construction and read by every switch below. Those switches give mode 0 its own
     * branch, but the constructor treats 0 like any value other than 1 or 2, which means
     * InviteActivity.
     */
    public final int mode;
    /**
     * Starts false. ActivityCallbackDispatcher sets it true before requesting the generated
     * component, so any later dispatch skips the request.
     */
    public boolean injected;

    /** MainActivity's constructor: mode 2. */
    public MultiModeActivity() {
        this(2);
    }

    public MultiModeActivity(int mode) {
        this.mode = mode;
        // The cast in each branch checks that this object is the named subclass. A mode that does
        // not match the concrete class throws ClassCastException during construction.
        switch (mode) {
            case 1:
                this.lock = new Object();
                addOnContextAvailableListener(new ActivityCallbackDispatcher((HomeActivity) this, 7));
                return;
            case 2:
                this.lock = new Object();
                addOnContextAvailableListener(new ActivityCallbackDispatcher((MainActivity) this, 9));
                return;
            default:
                this.lock = new Object();
                addOnContextAvailableListener(new ActivityCallbackDispatcher((InviteActivity) this, 2));
                return;
        }
    }

    /**
     * Uses the same lazy creation as componentManager()'s default branch with one shared field and lock.
     * Whichever path runs first creates the single manager that the others return.
     */
    private ActivityComponentManager inviteComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same double-checked creation as the other paths. The volatile read skips the lock once a
     * manager exists, and the inner check stops two racing threads from both creating one.
     */
    private ActivityComponentManager homeComponentManager() {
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
    public final Object generatedComponent() {
        // Every branch calls componentManager(), so the result does not depend on mode. The
        // component comes from whichever manager was created first.
        switch (this.mode) {
            case 0:
                return componentManager().generatedComponent();
            case 1:
                return componentManager().generatedComponent();
            default:
                return componentManager().generatedComponent();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Mode 0 goes to inviteComponentManager, 1 goes to homeComponentManager, and any other
        // value creates the manager inline. All three share the componentManager field and lock,
        // so mixing paths still yields one manager.
        switch (this.mode) {
            case 0:
                return inviteComponentManager();
            case 1:
                return homeComponentManager();
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager((Activity) this);
                        }
                    }
                }
                return this.componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Each branch wraps AppCompatActivity's default factory in Hilt's activity factory, so
        // Hilt can supply this activity's view models.
        switch (this.mode) {
            case 0:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                // holder is set only if the application implements GeneratedComponentManager. If it does not, holder
                // stays null and onDestroy skips it.
                if ((getApplication() instanceof GeneratedComponentManager)
                        && (this.holder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
                    this.holder.setExtras(getDefaultViewModelCreationExtras());
                    return;
                }
                return;
            case 1:
                super.onCreate(bundle);
                // As in mode 0, super.onCreate runs first. The holder is fetched only when the
                // application implements GeneratedComponentManager, and extras are set only if the
                // holder reports invalid.
                if ((getApplication() instanceof GeneratedComponentManager)
                        && (this.holder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
                    this.holder.setExtras(getDefaultViewModelCreationExtras());
                    return;
                }
                return;
            default:
                super.onCreate(bundle);
                if ((getApplication() instanceof GeneratedComponentManager)
                        && (this.holder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
                    this.holder.setExtras(getDefaultViewModelCreationExtras());
                    return;
                }
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Every branch calls super.onDestroy before clearing the holder. A null holder, left by an
        // onCreate that skipped it, is left alone.
        switch (this.mode) {
            case 0:
                super.onDestroy();
                SavedStateHandleHolder h1 = this.holder;
                if (h1 != null) {
                    h1.clear();
                    return;
                }
                return;
            case 1:
                super.onDestroy();
                SavedStateHandleHolder h2 = this.holder;
                if (h2 != null) {
                    h2.clear();
                    return;
                }
                return;
            default:
                super.onDestroy();
                SavedStateHandleHolder h3 = this.holder;
                if (h3 != null) {
                    h3.clear();
                    return;
                }
                return;
        }
    }
}
