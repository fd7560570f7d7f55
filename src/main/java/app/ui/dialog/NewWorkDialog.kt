/*
 * A Hilt-aware dialog fragment that shows an image loaded from workName and a list of recent works
 * for it, with the same inline context-wrapper and lazily built component handling. onCreateDialog
 * binds views by hand, builds an AlertDialog with a cancel button, loads the image with Coil, and
 * starts WorkListLoader on the IO dispatcher to fill the adapter. A null workName dismisses the
 * dialog at once. The view model comes from viewModels, so it is scoped to this fragment and
 * created through the Hilt-wrapped factory.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.activity.DialogClickListener
import app.brush.LambdaDispatcher
import dagger.hilt.internal.Preconditions
import palette.ActionClickListener
import palette.MultiTypeListAdapter
import app.ui.MenuHolder
import app.ui.ViewBinder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.appcompat.app.AlertDialog
import coil.load
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.mywork.MyWorkViewModel
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Recreation by the system uses the no-argument constructor, so a recreated dialog has a null
 * workName and dismisses itself in onCreateDialog.
 */
class NewWorkDialog(val workName: String? = null) : DialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Fragment-scoped; WorkListLoader reads its repository from an IO coroutine.
     */
    val viewModel: MyWorkViewModel by viewModels()
    /**
     * Set in onCreateDialog and cleared in onDestroyView.
     */
    private var binding: MenuHolder? = null
    private var componentManager: ContextWrapper? = null
    private var injected = false
    /**
     * Volatile so a thread that sees this non-null in generatedComponent's unlocked check also
     * sees it fully built.
     */
    @Volatile
    private var generatedComponentManager: FragmentComponentManager? = null

    private val componentLock = Any()
    private var injectedFlag: Boolean = false

    /**
     * Only the first call creates the wrapper and records whether the get-context fix is disabled.
     */
    private fun initComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            val baseContext = super.getContext()
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext)
        }
    }

    /**
     * Returns null when detached unless the get-context fix is disabled; otherwise returns the
     * Hilt wrapper.
     */
    override fun getContext(): Context? {
        val baseContext = super.getContext()
        if (baseContext == null && !injected) {
            return null
        }
        initComponentManager()
        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        // inject runs from both onAttach overloads; injectedFlag lets only the first call do the
        // lookup.
        inject()
    }

    /**
     * Double-checked locking: the locked recheck keeps two threads from each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (this.generatedComponentManager == null) {
            synchronized(componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.generatedComponentManager!!.generatedComponent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent; the dialog attaches it through setView.
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_menu_layout, null, false)

        val recyclerView = ViewBinder.findChild<RecyclerView?>(R.id.recyclerView, root)
        val imageView = ViewBinder.findChild<ImageView?>(R.id.imageView, root)
        val fabCancel = ViewBinder.findChild<MaterialButton?>(R.id.fab_cancel, root)
        val linearLayout = ViewBinder.findChild<LinearLayoutCompat?>(R.id.linearLayout1, root)

        // All four views must exist; otherwise the else branch throws, naming the first missing
        // one in the same order.
        if (recyclerView != null && linearLayout != null && fabCancel != null && imageView != null) {
            this.binding = MenuHolder(root as LinearLayout, recyclerView, fabCancel, imageView)

            val builder = AlertDialog.Builder(requireActivity())
            builder.setView(binding!!.root)

            builder.setCancelable(true)

            // The positive button carries the cancel label and a DialogClickListener with action
            // 2.
            builder.setPositiveButton(R.string.cancel, DialogClickListener(2))

            val dialog = builder.create()

            val lp = dialog.window!!.attributes
            // Dims what lies behind the dialog to a dimAmount of 0.9.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            lp.dimAmount = 0.9f

            val logoPath = this.workName
            // With no work name there is nothing to load, so dismiss is requested; a dialog is
            // still returned because onCreateDialog must return one.
            if (logoPath == null) {
                dismiss()
                return dialog
            }
            // Coil loads the image from this path asynchronously.
            imageView.load(logoPath)

            fabCancel.setOnClickListener(ActionClickListener(this, 19))
            // Item events go to a LambdaDispatcher bound to this fragment with action 10.
            val adapter = MultiTypeListAdapter(LambdaDispatcher(this, 10))
            recyclerView.setAdapter(adapter)
            val fragment = this
            // The repository query runs on the IO dispatcher, and WorkListLoader switches to Main
            // before UI work. Because the job belongs to lifecycleScope, it is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                WorkListLoader(fragment, adapter).load()
            }

            return dialog
        } else {
            // The first null view in check order sets the reported ID; for example, with
            // recyclerView and linearLayout present but fabCancel missing, i becomes
            // R.id.fab_cancel.
            var i = R.id.recyclerView
            if (recyclerView == null) {
                i = R.id.recyclerView
            } else if (linearLayout == null) {
                i = R.id.linearLayout1
            } else if (fabCancel == null) {
                i = R.id.fab_cancel
            } else if (imageView == null) {
                i = R.id.imageView
            }
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    i
                )
            )
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Rejects a second attach to a different activity, which happens when the fragment is
        // retained.
        Preconditions.checkArgument(
            this.componentManager == null || FragmentComponentManager.findActivity(
                this.componentManager
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        inject()
    }

    /**
     * Builds the component once and casts it to NewWorkDialogEntryPoint; a component of another
     * type throws ClassCastException.
     */
    private fun inject() {
        if (!injectedFlag) {
            injectedFlag = true
            val workFactoryModel = (generatedComponent() as NewWorkDialogEntryPoint).javaClass
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Logs each dismissal under the Knitting tag.
        Log.d("Knitting", "NewWorkDialog==================OnDismiss")
    }

    /**
     * Inflaters from this fragment carry the Hilt context wrapper.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    /**
     * super.show commits a normal transaction, which can throw once the manager has saved its
     * state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (_: Exception) {
            // Fall back to a commit that tolerates an already saved state
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
