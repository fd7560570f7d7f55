/*
 * Builds a dim-backed alert dialog around an inflated tip layout whose demo view animates only
 * while the fragment is started, and supplies Hilt's component and wrapped context for this
 * fragment. onAttach creates the wrapper and requests the component once, then getContext and
 * onGetLayoutInflater return that wrapper, so onCreateDialog inflates through it. onCreateDialog
 * fills the binding that onStart, onStop and onDestroyView later use or clear. onResume closes the
 * dialog once KnittingApp.isVip is true, and show falls back to a state-loss commit if the normal
 * show throws.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.activity.DialogClickListener
import app.ui.dialog.DemoTipBinding as DatabaseHolder
import app.ui.ViewBinder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.SubscribeClickListener
import com.dradenex.ixvetix.ui.view.DemoView
import dagger.hilt.internal.GeneratedComponentManager
import androidx.appcompat.app.AlertDialog
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper

class DemoDialogFragment2 : DialogFragment(), GeneratedComponentManager<Any?> {
    /**
     * Set only by a successful onCreateDialog and cleared in onDestroyView; onStart and onStop use
     * safe calls, so they do nothing while it is null.
     */
    private var binding: DatabaseHolder? = null
    private var componentContext: ContextWrapper? = null
    /**
     * Taken from the context-fix flag when the wrapper is first built; when true, getContext keeps
     * returning the wrapper even after the fragment's own context has gone null.
     */
    private var contextInitialized = false
    @Volatile
    private var generatedComponent: FragmentComponentManager? = null
    private val componentLock: Any = Any()
    private var injected = false

    /**
     * The outer test skips the lock once the manager exists; the inner test stops two threads from
     * each building one, and the volatile field lets the second thread see the finished object.
     */
    override fun generatedComponent(): Any? {
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        // Both onAttach overloads can run during one attach, so this flag limits the component
        // request to a single time.
        if (!injected) {
            injected = true
            generatedComponent() as DemoDialogInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails if a wrapper built for an earlier activity is still held while attaching to a
        // different one.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(
                wrapper
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as DemoDialogInjector
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.deco_icon_tip, null, false)
        // Holds the id of the view being looked up, reported if it is missing
        var viewId = R.id.demoView
        // Each lookup stores its id in viewId first, so if a child is missing the code falls
        // through to the throw with that id; for example a missing okView reports R.id.okView.
        val findChildView = ViewBinder.findChildView(viewId, rootView)
        if (findChildView != null) {
            val demoView = findChildView as DemoView
            viewId = R.id.okView
            val findChildView2 = ViewBinder.findChildView(viewId, rootView)
            if ((findChildView2 as TextView?) != null) {
                viewId = R.id.text_unlock_vip_hint
                val findChildView3 = ViewBinder.findChildView(viewId, rootView)
                if (findChildView3 != null) {
                    val unlockHintView = findChildView3 as TextView
                    // The root cast assumes the layout's root is a LinearLayout; any other root
                    // throws ClassCastException instead of the missing-view error.
                    binding = DatabaseHolder(rootView as LinearLayout, demoView, unlockHintView, 14)
                    val view = binding!!.root
                    val scope = this
                    val createDialog = AlertDialog.Builder(scope.requireActivity())
                    createDialog.setView(view as LinearLayout)
                    val message = getString(R.string.demo_tip)
                    val cancel = DialogClickListener(2)
                    createDialog.setMessage(message)
                    createDialog.setNegativeButton(null, cancel)
                    val dialog = createDialog.create()
                    // The attributes are read from the created dialog's window, changed, and set
                    // back with setAttributes so the new dim amount applies.
                    val attributes: WindowManager.LayoutParams =
                        dialog.window!!.attributes
                    attributes.flags = 2
                    attributes.dimAmount = 0.9f
                    val window = dialog.getWindow()!!
                    window.setAttributes(attributes)
                    val b = this
                    b.binding!!.run { closeView }!!.setOnClickListener(SubscribeClickListener(3))
                    return dialog
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(viewId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so if the flag turned true while the fragment was paused the
        // dialog closes as soon as it returns.
        if (KnittingApp.isVip) {
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        this.binding?.let {
            (it.demoView as DemoView?)?.startAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        this.binding?.let {
            (it.demoView as DemoView?)?.cancelAnimation()
        }
    }

    /**
     * Any exception from the normal show is caught and the fragment is added with
     * commitAllowingStateLoss instead, so that add can be lost if the activity's saved state is
     * later restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }
}
