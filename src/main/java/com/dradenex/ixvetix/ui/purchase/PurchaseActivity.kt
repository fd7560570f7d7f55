/*
 * Hosts the purchase screen: onCreate inflates activity_purchase, checks that its recycler view
 * and toolbar exist, and wraps them in a ColorPickerHolder kept in binding. Five ProductItem
 * entries (the special offer and four bean levels) go into an ItemListAdapter backed by
 * PurchaseViewModel. The view model's product flow and beans state are then observed as LiveData
 * through PurchaseResultCallback, and a PurchaseStateCollector runs on the IO dispatcher in
 * lifecycleScope. The Hilt component manager is built lazily under componentLock. The
 * SavedStateHandleHolder it supplies is kept from injectOnCreate until onDestroy clears it.
 */
package com.dradenex.ixvetix.ui.purchase

import android.view.View
import dagger.hilt.internal.GeneratedComponentManager
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityCallbackDispatcher
import app.purchase.ActivityProviderSupplier
import app.purchase.PurchaseResultCallback
import app.purchase.PurchaseStateCollector
import app.purchase.ProductItem
import app.ui.ColorPickerHolder
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import com.dradenex.ixvetix.R
import androidx.appcompat.app.AppCompatActivity
import palette.ItemListAdapter
import palette.ObserverAdapter
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var savedStateHolder: SavedStateHandleHolder? = null
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false
    /**
     * Assigned in onCreate before any read; a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ColorPickerHolder

    /**
     * Creates PurchaseViewModel on the first read of value. The three suppliers fill the store,
     * factory and creation-extras roles in the order ViewModelLazy takes them, as their casts
     * show.
     */
    @JvmField
    val viewModelDelegate = ViewModelLazy(
        PurchaseViewModel::class,
        ActivityProviderSupplier(this, 1) as () -> ViewModelStore,
        ActivityProviderSupplier(this, 0) as () -> ViewModelProvider.Factory,
        ActivityProviderSupplier(this, 2) as () -> CreationExtras
    )

    companion object {
        const val DEFAULT_MODE = 0
    }

    init {
        // Registered in init so the dispatcher is in place before onCreate, where super.onCreate
        // (reached through injectOnCreate) fires context-available listeners.
        addOnContextAvailableListener(ActivityCallbackDispatcher(this, 16))
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Wraps the superclass factory in Hilt's activity factory, so view models are created through
     * the Hilt component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Calls super.onCreate first. Only when the Application is itself a generated component
     * manager does it fetch the holder into savedStateHolder. Otherwise savedStateHolder stays
     * null and onDestroy has nothing to clear.
     */
    fun injectOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = getApplication()
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponentManager().getSavedStateHandleHolder()
            savedStateHolder = holder
            // Creation extras are stored only when holder.isInvalid() is true; onDestroy clears them
            // again.
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two managers.
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate(savedInstanceState)

        // Inflated with a null parent and attached later by setContentView. The root must be a
        // CoordinatorLayout, or the cast throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_purchase, null, false)
        val coordinatorLayout = view as CoordinatorLayout

        // A missing child fails fast, naming the resource, e.g. "Missing required view with ID:
        // com.dradenex.ixvetix:id/recycler_view".
        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view)
        if (recyclerView == null) {
            val id = view.resources.getResourceName(R.id.recycler_view)
            throw NullPointerException("Missing required view with ID: " + id)
        }
        val rv = recyclerView as RecyclerView

        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
        if (toolbar == null) {
            val id2 = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: " + id2)
        }

        binding = ColorPickerHolder(
            coordinatorLayout,
            rv,
            toolbar as Toolbar,
            14
        )

        setContentView(coordinatorLayout)

        // binding.third is the toolbar passed third to the holder. It must become the support
        // action bar before getSupportActionBar, or a theme without an action bar would leave that
        // null and the !! would throw.
        val toolbarView = binding.third
        setSupportActionBar(toolbarView as Toolbar)

        val actionBar = getSupportActionBar()!!
        // Up navigation shows the home arrow, whose android.R.id.home click onOptionsItemSelected
        // turns into finish().
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setTitle(R.string.purchase_title)

        val viewModel = viewModelDelegate.value as PurchaseViewModel
        val adapter = ItemListAdapter(viewModel, this)

        val rv2 = binding.second as RecyclerView
        rv2.adapter = adapter

        // The ids match keys in PurchaseViewModel's titleResIds and iconResIds. special_offer gets
        // a null label and 1 as third argument; each bean level gets its string and 2.
        val items = arrayOf(
            ProductItem("special_offer", null, 1),
            ProductItem("beans_level1", getString(R.string.purchase_beans_level1), 2),
            ProductItem("beans_level2", getString(R.string.purchase_beans_level2), 2),
            ProductItem("beans_level3", getString(R.string.purchase_beans_level3), 2),
            ProductItem("beans_level4", getString(R.string.purchase_beans_level4), 2)
        )
        adapter.submitList(items.asList())

        val vm = viewModelDelegate.value as PurchaseViewModel
        val productFlow = vm.repository.billingDataSource.productFlow

        // observe(this) ties collection to the activity lifecycle, so the flow is collected only
        // while the activity is at least started.
        val liveData = productFlow.asLiveData()
        liveData.observe(this, ObserverAdapter(14, PurchaseResultCallback(this, 1)))

        val vm2 = viewModelDelegate.value as PurchaseViewModel
        val liveData2 = vm2.observeBeans()
        // Both observers go through ObserverAdapter(14, ...). The product flow uses
        // PurchaseResultCallback mode 1, the beans state DEFAULT_MODE 0.
        liveData2.observe(this, ObserverAdapter(14, PurchaseResultCallback(this, DEFAULT_MODE)))

        val scope = lifecycleScope
        // Runs off the main thread in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        scope.launch(Dispatchers.IO) { PurchaseStateCollector(this@PurchaseActivity).invoke(this) }
    }

    override fun onDestroy() {
        super.onDestroy()

        val holder = savedStateHolder
        // savedStateHolder is null when injectOnCreate skipped the holder, and the check keeps
        // onDestroy from failing then.
        if (holder != null) {
            holder.clear()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up finishes the activity, but the call still reaches super, whose result is returned for
        // every item.
        if (menuItem.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
