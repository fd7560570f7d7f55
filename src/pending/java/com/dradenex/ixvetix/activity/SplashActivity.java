package com.dradenex.ixvetix.activity;

import P8.b_2;

import U2.e_2;

import app.activity.h_2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dradenex.ixvetix.HomeActivity;
import com.dradenex.ixvetix.MainActivity;

import j.j_2;

import app.util.d_2;

import app.dispatch.c_2;

/**
 * Entry activity that opens HomeActivity or MainActivity and then finishes itself.
 */
public final class SplashActivity extends j_2 implements b_2 {
    public volatile N8.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public c_2 hiltComponent;
    public final boolean isInjectable;

    public SplashActivity() {
        addOnContextAvailableListener(new h_2(this, 6));
        isInjectable = true;
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    /**
     * Uses double-checked locking. The volatile field ensures other threads see a fully built
     * manager once it is non-null.
     */
    public final N8.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new N8.b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d_2.r(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * super.onCreate runs first. The component is fetched only when the application implements
     * b_2. Otherwise hiltComponent stays null, and onDestroy allows for that.
     */
    public final void injectOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Application application = getApplication();
        if (application instanceof b_2) {
            hiltComponent = getComponentManager().d();
            if (hiltComponent.p()) {
                hiltComponent.b = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        U2.b_2 pageSource;
        // On API 31 and later a different U2.b_2 subtype is used. Both are handled through the
        // same t() and E() calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pageSource = new w1.c_2(this);
        } else {
            pageSource = new U2.b_2(this);
        }
        // t() must run before injectOnCreate, because injectOnCreate calls super.onCreate. Keep
        // this order.
        pageSource.t();
        injectOnCreate(savedInstanceState);
        pageSource.E(new B1.d_2(this, 9));
        // The flag defaults to false, so MainActivity opens unless new_ui_style is set.
        if (e_2.v("new_ui_style", false)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // This comes after finish() in both branches, with the same transition pair.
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
        // The extras stored in injectOnCreate are cleared here so the component does not hold them
        // after the activity is destroyed.
        final c_2 hiltComponent = this.hiltComponent;
        if (hiltComponent != null) {
            hiltComponent.b = null;
        }
    }
}
