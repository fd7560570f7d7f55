package app.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dradenex.ixvetix.HomeActivity;
import com.dradenex.ixvetix.MainActivity;
import com.dradenex.ixvetix.activity.InviteActivity;

/**
 * One base class for three activities. mode is fixed by the subclass constructor and must match
 * that subclass's concrete type.
 */
public abstract class MultiModeActivity extends j.j_2 implements P8.b_2 {
    public volatile N8.b_2 componentManager;
    public x3.c_2 holder;
    public final Object lock;
    public final int mode;
    public boolean injected;

    public MultiModeActivity(int mode) {
        this.mode = mode;
        // Mode 1 must be a HomeActivity and mode 2 a MainActivity; any other value is treated as
        // InviteActivity. A mismatch throws ClassCastException during construction.
        switch (mode) {
            case 1:
                // lock is final, so Java requires it to be assigned on every path; each branch
                // sets it before returning.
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
     * Uses the same lazy creation as getComponent's default branch with one shared field and lock.
     * Whichever path runs first creates the single manager that the others return.
     */
    private N8.b_2 inviteComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new N8.b_2((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    private N8.b_2 homeComponentManager() {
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
    public final Object a() {
        // Every branch is identical, so after construction mode changes nothing here or in the
        // other switched methods.
        switch (this.mode) {
            case 0:
                return getComponent().a();
            case 1:
                return getComponent().a();
            default:
                return getComponent().a();
        }
    }

    public final N8.b_2 getComponent() {
        switch (this.mode) {
            case 0:
                return inviteComponentManager();
            case 1:
                return homeComponentManager();
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new N8.b_2((Activity) this);
                        }
                    }
                }
                return this.componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.mode) {
            case 0:
                return r5.d_2.r(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return r5.d_2.r(this, super.getDefaultViewModelProviderFactory());
            default:
                return r5.d_2.r(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                // holder is set only if the application implements P8.b_2. If it does not, holder
                // stays null and onDestroy skips it.
                if ((getApplication() instanceof P8.b_2)
                        && (this.holder = getComponent().d()).p()) {
                    this.holder.b = getDefaultViewModelCreationExtras();
                    return;
                }
                return;
            case 1:
                super.onCreate(bundle);
                if ((getApplication() instanceof P8.b_2)
                        && (this.holder = getComponent().d()).p()) {
                    this.holder.b = getDefaultViewModelCreationExtras();
                    return;
                }
                return;
            default:
                super.onCreate(bundle);
                if ((getApplication() instanceof P8.b_2)
                        && (this.holder = getComponent().d()).p()) {
                    this.holder.b = getDefaultViewModelCreationExtras();
                    return;
                }
                return;
        }
    }

    @Override
    public void onDestroy() {
        switch (this.mode) {
            case 0:
                // Clears holder.b after the superclass teardown; the holder reference itself is
                // kept.
                super.onDestroy();
                x3.c_2 h1 = this.holder;
                if (h1 != null) {
                    h1.b = null;
                    return;
                }
                return;
            case 1:
                super.onDestroy();
                x3.c_2 h2 = this.holder;
                if (h2 != null) {
                    h2.b = null;
                    return;
                }
                return;
            default:
                super.onDestroy();
                x3.c_2 h3 = this.holder;
                if (h3 != null) {
                    h3.b = null;
                    return;
                }
                return;
        }
    }
}
