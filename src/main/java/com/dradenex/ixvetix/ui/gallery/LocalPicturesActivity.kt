/*
 * Hosts a UserPicturesFragment in a container under a toolbar whose up button finishes the
 * activity. An ActivityComponentManager is created lazily under a lock and backs
 * generatedComponent, and the view model factory is routed through DefaultViewModelFactories.
 * onCreate must start with createWithSavedState, which calls super.onCreate and, when the
 * application is a component manager, fetches a SavedStateHandleHolder that onDestroy clears.
 */
package com.dradenex.ixvetix.ui.gallery

import android.view.View
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.activity.ActivityCallbackDispatcher
import bindings.CustomPalette
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

class LocalPicturesActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * Set only when the application implements GeneratedComponentManager; otherwise it stays null
     * and onDestroy skips it.
     */
    var savedStateHolder: SavedStateHandleHolder? = null

    lateinit var binding: CustomPalette

    @JvmField
    var injected = false

    init {
        // Registered in init so it fires inside super.onCreate, ahead of the view setup.
        addOnContextAvailableListener(ActivityCallbackDispatcher(this, 12))
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()

    fun componentManager(): ActivityComponentManager {
        // Double-checked: the lock is taken only while no manager exists, and the inner test stops
        // a second one being built.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun createWithSavedState(arg0: Bundle?) {
        // super.onCreate runs here, so onCreate must not call it again.
        super.onCreate(arg0)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().getSavedStateHandleHolder()
            savedStateHolder = holder
            // Only a holder reported as invalid gets the default creation extras.
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithSavedState(savedInstanceState)
        val view = layoutInflater.inflate(2131492903, null, false)
        // id follows the lookups, so the exception names the missing view.
        var id = 2131296551
        val container = ViewBindings.findChildViewById<View>(view, 2131296551) as FrameLayout?
        if (container != null) {
            val toolbar = ViewBindings.findChildViewById<View>(view, 2131297528) as Toolbar?
            if (toolbar != null) {
                val root = view as CoordinatorLayout
                binding = CustomPalette(root, container, toolbar)
                setContentView(root)

                setSupportActionBar(binding.toolbar as Toolbar)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowHomeEnabled(true)
                supportActionBar!!.setTitle(2131952303)

                val pic = UserPicturesFragment()

                // Added only on first creation; after recreation the fragment manager restores the
                // existing fragment, so no duplicate appears.
                if (savedInstanceState == null) supportFragmentManager.commit(false) {
                    add(R.id.container, pic)
                }
                return
            }
            // Changed only after the toolbar lookup fails, so the message names the toolbar.
            id = 2131297528
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHolder
        if (holder != null) {
            // Clears the holder fetched in createWithSavedState once the activity is destroyed.
            holder.clear()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, and the item still goes on to the superclass handling.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

}
