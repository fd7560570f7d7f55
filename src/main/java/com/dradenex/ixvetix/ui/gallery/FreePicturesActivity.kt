/*
 * Shows the free pictures list under a toolbar with up navigation, inside an activity that owns a
 * banner ad container. onCreate checks that the container, list, toolbar and app bar all exist,
 * binds them, and throws naming the first missing one. Layout of the list goes to a global-layout
 * handler, and after the interstitial request observeAds runs here only when that request returns
 * false. inject makes the component lookup once.
 */
package com.dradenex.ixvetix.ui.gallery

import android.view.View
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityCallbackDispatcher
import app.activity.AdBannerActivity
import app.activity.FullScreenAdCallback
import bindings.ActivityBinding
import androidx.viewbinding.ViewBindings
import app.brush.GlobalLayoutHandler
import com.dradenex.ixvetix.KnittingApp
import com.google.android.material.appbar.AppBarLayout
import insets.InsetsListener
import kotlin.jvm.internal.Ref
import gallery.GalleryComponent

class FreePicturesActivity : AdBannerActivity() {

    /**
     * lateinit, so calling getAdContainer before onCreate binds it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBinding

    var lastUpdateId: Long = 0
    var injected = false

    init {
        // Registered in init so it fires during super.onCreate, before the rest of onCreate runs.
        addOnContextAvailableListener(ActivityCallbackDispatcher(this, 11))
    }

    val viewModelLazy = viewModels<FreePicturesViewModel>()
    private val viewModel: FreePicturesViewModel by viewModelLazy

    override fun inject() {
        // Guard so repeated calls look up the component only once.
        if (!injected) {
            // Set before the lookup, so a failing cast does not lead to a retry on a later call.
            injected = true
            generatedComponent() as GalleryComponent
        }
    }

    override fun getAdContainer(): FrameLayout = binding.container as FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492898, null, false)
        // id is advanced before each lookup, so the exception below names the first view that was
        // not found.
        var id = 2131296341
        val container = ViewBindings.findChildViewById<View>(view, 2131296341) as FrameLayout?
        if (container != null) {
            val root = view as ConstraintLayout
            id = 2131297315
            val recyclerView = ViewBindings.findChildViewById<View>(view, 2131297315) as RecyclerView?
            if (recyclerView != null) {
                id = 2131297528
                val toolbar = ViewBindings.findChildViewById<View>(view, 2131297528) as Toolbar?
                if (toolbar != null) {
                    id = 2131297529
                    // The app bar is only checked for presence; it is not kept in the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131297529) as AppBarLayout?) != null) {
                        binding = ActivityBinding(root, container, root, recyclerView, toolbar)
                        setContentView(root)

                        setSupportActionBar(binding.toolbar as Toolbar)
                        // Up navigation is handled in onOptionsItemSelected by finishing the
                        // activity.
                        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                        supportActionBar!!.setDisplayShowHomeEnabled(true)
                        supportActionBar!!.setTitle(2131951917)

                        ViewCompat.setOnApplyWindowInsetsListener(binding.container as FrameLayout, InsetsListener(8))

                        // Starts at 0 and is shared with the handler, which keeps state in it
                        // across layout passes.
                        val sizeRef = Ref.IntRef()
                        (binding.root as ConstraintLayout).viewTreeObserver
                            .addOnGlobalLayoutListener(GlobalLayoutHandler(sizeRef, this, 1))
                        // When showInterstitialAd returns false, the skip path runs here. Otherwise
                        // it is left to the callback.
                        if (!KnittingApp.instance!!.showInterstitialAd(this, FullScreenAdCallback(this, 4))) {
                            observeAds()
                        }
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still falls through to the superclass handling.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
