package com.dradenex.ixvetix.ui.purchase

import A0.b_2
import A9.d_2
import N8.f_2
import N8.h_2
import P8.GeneratedComponentManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.RecyclerView
import app.db.migration.MultiHelper
import app.factory.FactoryProducer
import app.graphics.ColorScrimDrawable
import app.owner.OwnerProducer
import app.purchase.BeansDialogCallback
import app.purchase.BeansLoader
import app.purchase.PurchaseBeansEntryPoint
import app.purchase.ProductItem
import app.ui.ViewBinder
import app.util.AppHelper
import app.brush.ViewModelFactory
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import com.mbridge.msdk.dycreator.baseview.a_2
import j.e_2
import palette.ItemListAdapter
import palette.ObserverAdapter
import t9.D_2
import t9.M_2
import w9.K_2

/**
 * fromSettings only changes the title and tip texts set in onCreateDialog.
 */
class PurchaseBeansDialog(@JvmField val fromSettings: Boolean = false) : DialogFragment(), GeneratedComponentManager<Any> {
    @JvmField
    var binding: MultiHelper? = null
    @JvmField
    var viewInjectionContext: h_2? = null
    @JvmField
    var contextReady = false
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false
    @Volatile
    @JvmField
    var componentManager: f_2? = null
    @JvmField
    var count = 0

    @JvmField
    val viewModelDelegate: MultiHelper

    init {
        val ownerProducer = OwnerProducer(this, 8)
        // NONE skips synchronisation, so the owner must be resolved on one thread, in practice the
        // main thread.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(ownerProducer, 9))
        viewModelDelegate = MultiHelper(
            PurchaseViewModel::class,
            ViewModelFactory(owner, 24),
            FactoryProducer(6, this, owner),
            ViewModelFactory(owner, 25)
        )
    }

    @JvmField
    val extraCallbacks = ColorScrimDrawable()

    override fun generatedComponent(): Any {
        // Double-checked locking over a volatile field, so only one component manager is created
        // even with concurrent first calls.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = f_2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun getViewModel(): PurchaseViewModel {
        return viewModelDelegate.value as PurchaseViewModel
    }

    /**
     * The wrapper is built once. Later calls keep the first one even if the base context changes.
     */
    fun injectIfNeeded() {
        if (viewInjectionContext == null) {
            viewInjectionContext = h_2(super.getContext(), this)
            contextReady = AppHelper.isFragmentContextFixDisabled(super.getContext())
        }
    }

    public override fun getContext(): Context? {
        // Returns null before attachment unless contextReady was set. Afterwards it returns the
        // wrapper, not the raw base context.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        injectIfNeeded()
        return viewInjectionContext
    }

    public override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return AppHelper.provideFragmentStyleModel(this, super.getDefaultViewModelProviderFactory())
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        // Both onAttach overloads may run for one attach; the flag makes the component lookup
        // happen once.
        if (!injected) {
            injected = true
            generatedComponent() as PurchaseBeansEntryPoint
        }
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val hiltContextWrapper = viewInjectionContext
        // Re-attaching to a different activity fails this check with the message below; attaching
        // again to the same activity passes.
        val isUnwrapped = hiltContextWrapper == null || f_2.d(hiltContextWrapper) === activity
        ea.a_2.i(isUnwrapped, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        injectIfNeeded()
        if (!injected) {
            injected = true
            generatedComponent() as PurchaseBeansEntryPoint
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getContext() here is the wrapper, so the dialog views are inflated with it.
        val layoutInflater = LayoutInflater.from(getContext())
        val rootView = layoutInflater.inflate(R.layout.dialog_purchase_beans, null, false)

        val beansView = ViewBinder.findChildViewById(R.id.beans_view, rootView) as CountAnimationTextView?
        if (beansView == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.beans_view))
        }

        val analytics = ViewBinder.findChildViewById(R.id.analytics, rootView) as ImageView?
        if (analytics == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.analytics))
        }

        val beansTip = ViewBinder.findChildViewById(R.id.beans_tip, rootView) as TextView?
        if (beansTip == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.beans_tip))
        }

        val rv = ViewBinder.findChildViewById(R.id.recycler_view, rootView) as RecyclerView?
        if (rv == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recycler_view))
        }

        val title = ViewBinder.findChildViewById(R.id.title_left, rootView) as TextView?
        if (title == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title_left))
        }

        // binding is valid from here until onDestroyView. The binding!! uses below rely on
        // onCreateDialog running before that.
        binding = MultiHelper(
            rootView as LinearLayout,
            beansView,
            beansTip,
            rv,
            title,
            13
        )

        val viewModel = getViewModel()
        val activity = requireActivity()
        val adapter = ItemListAdapter(viewModel, activity)

        val rv2 = binding!!.fourth as RecyclerView
        rv2.adapter = adapter

        val items = arrayOf(
            ProductItem("special_offer", null, 1),
            ProductItem("beans_level1", getString(R.string.purchase_beans_level1), 2),
            ProductItem("beans_level2", getString(R.string.purchase_beans_level2), 2),
            ProductItem("beans_level3", getString(R.string.purchase_beans_level3), 2),
            ProductItem("beans_level4", getString(R.string.purchase_beans_level4), 2)
        )
        adapter.submitList(items.asList())

        val act1 = requireActivity()
        val builder = b_2(act1)
        val params = builder.c as e_2
        val b = binding!!
        params.r = b.first as LinearLayout
        builder.p(R.string.close, null)
        val dialog = builder.i()

        val wmLayoutParams = a_2.h(dialog)
        // Assigning flags replaces every flag already set in the copied params instead of adding
        // to them. dimAmount is in the range 0..1, so 0.9 is close to fully dark.
        wmLayoutParams.flags = 2
        wmLayoutParams.dimAmount = 0.9f
        val window = dialog.getWindow()
        // Applied before the dialog is returned, so the window attributes are in place when the
        // dialog is shown.
        window!!.setAttributes(wmLayoutParams)

        // The fifth view is the title and the third is the tip. Both are always set from one of
        // the two fixed pairs.
        if (fromSettings) {
            (binding!!.fifth as TextView).setText(R.string.msg_refused_auto_login)
            (binding!!.third as TextView).setText(R.string.beg_for_beans)
        } else {
            (binding!!.fifth as TextView).setText(R.string.title_free_beans)
            (binding!!.third as TextView).setText(R.string.get_beans_tip)
        }

        val vm = getViewModel()
        val beans = vm.observeBeans()
        // Observers use the fragment as lifecycle owner and stop once it is destroyed.
        beans.observe(this, ObserverAdapter(15, BeansDialogCallback(this, 0)))

        val vm2 = getViewModel()
        val billingDataSource = vm2.repository.billingDataSource
        val productFlow = billingDataSource.productFlow
        f0_2.a(K_2(productFlow)).observe(this, ObserverAdapter(15, BeansDialogCallback(this, 1)))

        val scope = f0_2.j(this)
        val io = M_2.a
        D_2.z(scope, d_2.c, null, BeansLoader(this, null), 2)

        return dialog
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Any binding!! access after this point throws.
        binding = null
    }

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the wrapped context instead of the plain one.
        return superInflater.cloneInContext(h_2(superInflater, this))
    }
}
