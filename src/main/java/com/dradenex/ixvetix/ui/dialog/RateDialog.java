/*
 * Dialog fragment that asks the user to rate the app, with a title, a question, a cancel button
 * with no listener and a submit button handled by DialogClickListener(4). The other members wire
 * the fragment into Hilt by hand. generatedComponent lazily builds a FragmentComponentManager, and
 * getContext and onGetLayoutInflater hand out context wrappers bound to this fragment. Each
 * onAttach overload creates the wrapper and triggers the component lookup once.
 */
package com.dradenex.ixvetix.ui.dialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.appcompat.app.AlertDialog;

import app.activity.DialogClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import app.ui.dialog.CallbackMarker;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.dradenex.ixvetix.R;

public final class RateDialog extends DialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile for the double-checked creation in generatedComponent; null until the first call.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object lock = new Object();

    /**
     * Holds isFragmentGetContextFixDisabled for the attach context. When true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    public boolean injected;

    /**
     * Created once and then kept. onAttach(Activity) refuses a later attach to a different
     * activity rather than replacing it.
     */
    public ContextWrapper componentManager;

    /**
     * Both onAttach overloads can run for one attach, and this flag limits the component lookup to
     * the first of them.
     */
    public boolean injectedOnAttach = false;

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (lock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            // super.getContext() avoids recursing into the overridden getContext.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach the base context is null. Unless the flag is set, that is
        // reported as null rather than building a wrapper with no base.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injectedOnAttach) {
            // The cast throws ClassCastException if the component does not implement
            // CallbackMarker; the getClass result is discarded.
            injectedOnAttach = true;
            ((CallbackMarker) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be
        // this one, or checkState throws with the message below.
        Preconditions.checkState(
                componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injectedOnAttach) {
            injectedOnAttach = true;
            ((CallbackMarker) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone get the wrapper as their context, so they can reach
        // this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.rate_app_question);
        // With a null listener, a tap still dismisses the dialog and does nothing more.
        builder.setNegativeButton(R.string.btn_label_cancel_caps, null);
        builder.setPositiveButton(R.string.btn_label_submit, new DialogClickListener(4));
        return builder.create();
    }
}
