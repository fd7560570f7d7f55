/*
 * Launch activity that shows the system splash screen, sets up Hilt for itself, and forwards to
 * HomeActivity or MainActivity based on a stored preference before finishing. The component
 * manager is created lazily under a lock and backs both generatedComponent and the Hilt view model
 * factory; onCreate installs the splash screen, runs injectOnCreate, then starts the next screen,
 * and onDestroy clears the saved-state holder.
 */
package com.dradenex.ixvetix.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import preferences.AppPrefs;

import app.activity.ActivityCallbackDispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.ViewModelProvider;

import com.dradenex.ixvetix.HomeActivity;
import com.dradenex.ixvetix.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class SplashActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread that sees a non-null value after the unlocked check also sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder hiltComponent;
    public final boolean isInjectable;

    public SplashActivity() {
        addOnContextAvailableListener(new ActivityCallbackDispatcher(this, 6));
        isInjectable = true;
    }

    public final Object a() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        return a();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the manager is set, and the
     * second check under componentLock stops two threads from each creating one.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models handled by Hilt are created through Hilt, and other classes fall back to the
        // default factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * super.onCreate runs first. The component is fetched only when the application implements
     * GeneratedComponentManagerHolder. Otherwise hiltComponent stays null, and onDestroy allows for that.
     */
    public final void injectOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Application application = getApplication();
        if (application instanceof GeneratedComponentManagerHolder) {
            hiltComponent = getComponentManager().getSavedStateHandleHolder();
            // Extras are handed over only when the holder reports itself invalid, using this
            // activity's default creation extras.
            if (hiltComponent.isInvalid()) {
                hiltComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // installSplashScreen picks the API 31 splash screen or the compat one by itself. It must run
        // before injectOnCreate, because injectOnCreate calls super.onCreate. Keep this order.
        SplashScreen pageSource = SplashScreen.installSplashScreen(this);
        injectOnCreate(savedInstanceState);
        // The condition always returns false, so the splash screen is released at the first frame
        // instead of waiting on any load.
        pageSource.setKeepOnScreenCondition(() -> false);
        // With the preference absent the default false applies, so MainActivity is opened.
        if (AppPrefs.getBoolean("new_ui_style", false)) {
            startActivity(new Intent(this, HomeActivity.class));
            // finish removes the splash from the back stack, so pressing back from the next screen
            // does not return here.
            finish();
            overridePendingTransition(2130771983, 2130771984);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(2130771983, 2130771984);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final SavedStateHandleHolder hiltComponent = this.hiltComponent;
        if (hiltComponent != null) {
            hiltComponent.clear();
        }
    }
}
