/*
 * Shows the bean shop as an AlertDialog. onCreateDialog inflates dialog_purchase_beans, checks
 * five required child views, and keeps four of them with the root in a PurchaseBeansBinding until
 * onDestroyView drops it. The same five ProductItem entries as PurchaseActivity go into an
 * ItemListAdapter built on this dialog's own PurchaseViewModel and the host activity. fromSettings
 * picks the title and tip texts. The beans state and product flow are observed through
 * BeansDialogCallback while BeansLoader runs on the IO dispatcher. getContext, both onAttach
 * overloads and onGetLayoutInflater all go through a FragmentComponentManager context wrapper. The
 * component is built lazily under componentLock.
 */
package com.dradenex.ixvetix.ui.purchase

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import app.purchase.BeansDialogCallback
import app.purchase.BeansLoader
import purchase.PurchaseMarker
import app.purchase.ProductItem
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import palette.ItemListAdapter
import palette.ObserverAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Defaults to false. True sets msg_refused_auto_login and beg_for_beans as title and tip; false
 * sets title_free_beans and get_beans_tip.
 */
class PurchaseBeansDialog(@JvmField val fromSettings: Boolean = false) : DialogFragment(), GeneratedComponentManager<Any> {
    @JvmField
    var binding: PurchaseBeansBinding? = null
    @JvmField
    var viewInjectionContext: ContextWrapper? = null
    @JvmField
    var contextReady = false
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null
    @JvmField
    var index = 0

    /**
     * Fragment-scoped: created on the first read of viewModel and kept in this fragment's
     * ViewModelStore, not shared with PurchaseActivity.
     */
    @JvmField
    val viewModelDelegate = viewModels<PurchaseViewModel>()

    /** The "+beans" reward animation, loaded by BeansLoader. */
    @JvmField
    val imageInfo = LottieDrawable()

    override fun generatedComponent(): Any {
        // Same double-checked locking as PurchaseActivity.getComponentManager, guarded by
        // componentLock and the @Volatile field.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    val viewModel: PurchaseViewModel
        get() = viewModelDelegate.value

    fun injectIfNeeded() {
        // Only the first call builds the wrapper. The Activity overload of onAttach therefore
        // checks that a later attach is to the same activity.
        if (viewInjectionContext == null) {
            viewInjectionContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    public override fun getContext(): Context? {
        // Example: after detach with contextReady false, super.getContext() is null and this
        // returns null rather than the stale wrapper. In every other case it returns the wrapper,
        // creating it on demand.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        injectIfNeeded()
        return viewInjectionContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        // The flag makes the component lookup run once, even when both onAttach overloads run for
        // the same attach.
        if (!injected) {
            injected = true
            generatedComponent() as PurchaseMarker
        }
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val hiltContextWrapper = viewInjectionContext
        // True on first attach (no wrapper yet) or when the wrapper's activity is this same
        // activity. A different activity makes checkState throw IllegalStateException.
        val isUnwrapped = hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) === activity
        Preconditions.checkState(isUnwrapped, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        injectIfNeeded()
        if (!injected) {
            injected = true
            generatedComponent() as PurchaseMarker
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog runs while attached, so getContext() yields the Hilt wrapper rather than
        // null.
        val layoutInflater = LayoutInflater.from(getContext())
        val rootView = layoutInflater.inflate(R.layout.dialog_purchase_beans, null, false)

        // Each required view is looked up by id. A missing one throws with its resource name
        // before the binding is built.
        val beansView = ViewBindings.findChildViewById<View>(rootView, R.id.beans_view) as CountAnimationTextView?
        if (beansView == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.beans_view))
        }

        val analytics = ViewBindings.findChildViewById<View>(rootView, R.id.analytics) as ImageView?
        if (analytics == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.analytics))
        }

        val beansTip = ViewBindings.findChildViewById<View>(rootView, R.id.beans_tip) as TextView?
        if (beansTip == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.beans_tip))
        }

        val rv = ViewBindings.findChildViewById<View>(rootView, R.id.recycler_view) as RecyclerView?
        if (rv == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recycler_view))
        }

        val title = ViewBindings.findChildViewById<View>(rootView, R.id.title_left) as TextView?
        if (title == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title_left))
        }

        // The argument order decides what later casts read: first is the root, second the count
        // view, third the tip, fourth the recycler view, fifth the title.
        binding = PurchaseBeansBinding(
            rootView as LinearLayout,
            beansView,
            beansTip,
            rv,
            title,
            13
        )

        val viewModel = this.viewModel
        val activity = requireActivity()
        // The adapter gets the host activity, not the fragment; requireActivity throws
        // IllegalStateException if the dialog is not attached.
        val adapter = ItemListAdapter(viewModel, activity)

        val rv2 = binding!!.fourth as RecyclerView
        rv2.adapter = adapter

        // Same ids as PurchaseActivity, so titles and icons resolve from the same
        // PurchaseViewModel maps.
        val items = arrayOf(
            ProductItem("special_offer", null, 1),
            ProductItem("beans_level1", getString(R.string.purchase_beans_level1), 2),
            ProductItem("beans_level2", getString(R.string.purchase_beans_level2), 2),
            ProductItem("beans_level3", getString(R.string.purchase_beans_level3), 2),
            ProductItem("beans_level4", getString(R.string.purchase_beans_level4), 2)
        )
        adapter.submitList(items.asList())

        val act1 = requireActivity()
        val builder = AlertDialog.Builder(act1)
        val b = binding!!
        builder.setView(b.first as LinearLayout)
        // A null listener makes the close button only dismiss the dialog.
        builder.setNegativeButton(R.string.close, null)
        val dialog = builder.create()

        val wmLayoutParams = WindowManager.LayoutParams()
        // Copies the window's current attributes first. The assignment below then overwrites flags
        // instead of OR-ing them, so any flags in the copy are replaced.
        wmLayoutParams.copyFrom(dialog.window!!.attributes)
        wmLayoutParams.flags = 2
        wmLayoutParams.dimAmount = 0.9f
        val window = dialog.getWindow()
        window!!.setAttributes(wmLayoutParams)

        if (fromSettings) {
            (binding!!.fifth as TextView).setText(R.string.msg_refused_auto_login)
            (binding!!.third as TextView).setText(R.string.beg_for_beans)
        } else {
            (binding!!.fifth as TextView).setText(R.string.title_free_beans)
            (binding!!.third as TextView).setText(R.string.get_beans_tip)
        }

        val vm = this.viewModel
        val beans = vm.observeBeans()
        // Observed with the fragment as lifecycle owner, since a dialog built here has no fragment
        // view and so no view lifecycle. Beans use BeansDialogCallback mode 0, products mode 1.
        beans.observe(this, ObserverAdapter(15, BeansDialogCallback(this, 0)))

        val vm2 = this.viewModel
        val billingDataSource = vm2.repository.billingDataSource
        val productFlow = billingDataSource.productFlow
        productFlow.asLiveData().observe(this, ObserverAdapter(15, BeansDialogCallback(this, 1)))

        val scope = lifecycleScope
        // Runs on the IO dispatcher in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        scope.launch(Dispatchers.IO) { BeansLoader(this@PurchaseBeansDialog).invoke(this) }

        return dialog
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; any binding!! read after this point would throw
        // NullPointerException.
        binding = null
    }

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater into a wrapper context, so views inflated through the fragment's
        // inflater see the Hilt component.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this))
    }
}
