package com.dradenex.ixvetix.ui.dialog

import alert.AlertDialogBuilder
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
import base.NegativeButtonListener
import app.ui.ViewBinder
import app.brush.BoldButtonOnShowListener
import checks.Preconditions
import com.google.android.material.card.MaterialCardView
import com.mbridge.msdk.dycreator.baseview.a_2
import app.db.migration.AppContext
import components.GeneratedComponentManager
import app.ui.dialog.ListenerMarker
import app.ui.dialog.UiStyleClickListener
import app.util.AppHelper
import j.e_2
import j.h_2
import kotlin.jvm.internal.Ref
import managers.ComponentManager2
import managers.HiltContextWrapper
import palette.DialogClickListener

class SwitchUIStyleDialog : DialogFragment(), GeneratedComponentManager<Any> {

    var contextWrapper: HiltContextWrapper? = null
    var isGetContextFixDisabled = false

    @Volatile
    var componentManager: ComponentManager2? = null

    var binding: AppContext? = null
    val componentManagerLock = Any()
    var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            isGetContextFixDisabled = AppHelper.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null while detached unless AppHelper's flag turns that check off; otherwise it
     * always returns the wrapper, never the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !isGetContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return AppHelper.provideFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Both onAttach overloads run on attach, so this flag keeps the component lookup to one
        // call.
        if (!injected) {
            injected = true
            generatedComponent() as ListenerMarker
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(2131493213, null, false)
        // id holds the lookup now being tried, so the exception names the view that was missing.
        var id = 2131297188
        val newUiCard = ViewBinder.findView(2131297188, view) as MaterialCardView?
        if (newUiCard != null) {
            id = 2131297206
            val oldUiCard = ViewBinder.findView(2131297206, view) as MaterialCardView?
            if (oldUiCard != null) {
                binding = AppContext(view as LinearLayout, newUiCard, oldUiCard, 16)
                // The holder lets the show listener reach the dialog, which is only created
                // further down.
                val dialogRef = Ref.ObjectRef<h_2>()
                val builder = AlertDialogBuilder(requireActivity())
                val params = builder.params as e_2
                params.r = binding!!.root as LinearLayout
                params.m = false
                builder.setPositiveButton(2131951822, DialogClickListener(this, 7))
                builder.setNegativeButton(2131951753, NegativeButtonListener(7))
                dialogRef.element = builder.create()

                // The window attributes are replaced after create(): the area behind is dimmed at
                // 0.9.
                val layoutParams = a_2.h(dialogRef.element)
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                layoutParams.dimAmount = 0.9f
                val dialogWindow = dialogRef.element.window!!
                dialogWindow.attributes = layoutParams

                dialogRef.element.setOnShowListener(BoldButtonOnShowListener(dialogRef, 3))

                requireActivity()
                // Exactly one card is checked. When the preference was never set, the old-style
                // card is the one checked.
                val isNewUI = ViewBinder.getBoolean("new_ui_style", false)
                (binding!!.newUiCard as MaterialCardView).isChecked = isNewUI
                (binding!!.oldUiCard as MaterialCardView).isChecked = !isNewUI

                (binding!!.newUiCard as MaterialCardView).setOnClickListener(UiStyleClickListener(this, 0))
                (binding!!.oldUiCard as MaterialCardView).setOnClickListener(UiStyleClickListener(this, 1))

                return dialogRef.element
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the inflated views are not held after the view is destroyed.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this fragment get the wrapped context instead of the activity's.
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    /**
     * If show() throws, for example after the state is saved, the dialog is added with a
     * state-loss commit and may be dropped on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates a saved state
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A fragment re-attached to a different activity than the one its wrapper came from fails
        // here.
        Preconditions.checkState(
            wrapper == null || ComponentManager2.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as ListenerMarker
        }
    }
}
