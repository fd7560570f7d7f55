/*
 * Shows a non-cancelable alert dialog with two cards, one checked from the stored "new_ui_style"
 * flag, and carries the component plumbing the fragment needs before that dialog is built. A
 * FragmentComponentManager is created lazily under a lock, the context wrapper is built once an
 * attach provides a base context, and both onAttach overloads then make a one-time component
 * lookup guarded by injected. onCreateDialog inflates through the wrapped context, keeps the views
 * in binding until onDestroyView clears it, and show retries with a state-loss commit if the
 * normal show throws.
 */
package com.dradenex.ixvetix.ui.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.activity.DialogClickListener as NegativeButtonListener
import app.ui.ViewBinder
import androidx.viewbinding.ViewBindings
import app.brush.BoldButtonOnShowListener
import dagger.hilt.internal.Preconditions
import com.google.android.material.card.MaterialCardView
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.dialog.ListenerMarker
import app.ui.dialog.UiStyleClickListener
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlin.jvm.internal.Ref
import dagger.hilt.android.internal.managers.FragmentComponentManager
import palette.DialogClickListener

class SwitchUIStyleDialog : DialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Built once by initializeComponentContext and then reused; getContext hands out this wrapper
     * rather than the base context.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Read by getContext; when true, the wrapper is returned even after the base context is gone.
     */
    var isGetContextFixDisabled = false

    /**
     * Volatile so the unlocked check in generatedComponent sees a fully published manager from
     * other threads.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Non-null only from a successful onCreateDialog until onDestroyView.
     */
    var binding: DialogSwitchUiStyleBinding? = null
    val componentManagerLock = Any()
    var injected = false

    override fun generatedComponent(): Any {
        // Double-checked: the outer test skips the lock once the manager exists, and the inner
        // test keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (contextWrapper == null) {
            // Uses super.getContext() because the overridden getContext calls this method and
            // would recurse.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Read only on the first call that finds no wrapper, so the flag stays fixed from then
            // on.
            isGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null while detached unless FragmentGetContextFix's flag turns that check off; otherwise it
     * always returns the wrapper, never the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !isGetContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Both onAttach overloads may run for one attach; the flag lets only the first one do the
        // lookup.
        if (!injected) {
            injected = true
            // The result is discarded; the call builds the component, and the cast throws
            // ClassCastException if it is not a ListenerMarker.
            generatedComponent() as ListenerMarker
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context here is the component wrapper from getContext, not the raw host context.
        val view = LayoutInflater.from(context).inflate(2131493213, null, false)
        // id always holds the last view id looked up, so the exception below names the view that
        // was missing.
        var id = 2131297188
        val newUiCard = ViewBindings.findChildViewById<View>(view, 2131297188) as MaterialCardView?
        if (newUiCard != null) {
            id = 2131297206
            val oldUiCard = ViewBindings.findChildViewById<View>(view, 2131297206) as MaterialCardView?
            if (oldUiCard != null) {
                binding = DialogSwitchUiStyleBinding(view as LinearLayout, newUiCard, oldUiCard)
                // A holder is used so the show listener set below can reach the dialog that is
                // created afterwards.
                val dialogRef = Ref.ObjectRef<AlertDialog>()
                val builder = AlertDialog.Builder(requireActivity())
                builder.setView(binding!!.root as LinearLayout)
                // Back presses and outside touches do not dismiss it; only the two buttons close
                // the dialog.
                builder.setCancelable(false)
                builder.setPositiveButton(2131951822, DialogClickListener(this, 7))
                builder.setNegativeButton(2131951753, NegativeButtonListener(7))
                dialogRef.element = builder.create()

                val layoutParams = WindowManager.LayoutParams()
                // Starts from the window's current attributes, then replaces flags wholesale, so
                // every copied flag except dim-behind is dropped.
                layoutParams.copyFrom(dialogRef.element.window!!.attributes)
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                // Darkens what lies behind the dialog to 90 percent.
                layoutParams.dimAmount = 0.9f
                val dialogWindow = dialogRef.element.window!!
                // Writing the copy back is what applies it; editing layoutParams alone changes
                // nothing on screen.
                dialogWindow.attributes = layoutParams

                dialogRef.element.setOnShowListener(BoldButtonOnShowListener(dialogRef, 3))

                requireActivity()
                // An unset flag reads as false, so the old-style card starts checked.
                val isNewUI = ViewBinder.getBoolean("new_ui_style", false)
                (binding!!.newUiCard as MaterialCardView).isChecked = isNewUI
                (binding!!.oldUiCard as MaterialCardView).isChecked = !isNewUI

                (binding!!.newUiCard as MaterialCardView).setOnClickListener(UiStyleClickListener(this, 0))
                (binding!!.oldUiCard as MaterialCardView).setOnClickListener(UiStyleClickListener(this, 1))

                return dialogRef.element
            }
        }
        // For example, if the first card is missing the message names that id; if only the second
        // is missing it names the second.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the component context instead of the plain host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates a saved state
            val transaction = manager.beginTransaction()
            // Adding the fragment directly bypasses the check that made show throw; the dialog can
            // be lost if the activity state is restored later.
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A second attach must come from the same activity as the existing wrapper; otherwise
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as ListenerMarker
        }
    }
}
