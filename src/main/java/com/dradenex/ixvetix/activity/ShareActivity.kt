/*
 * Shows a share screen for one saved work whose id arrives in the "wid" intent extra. onCreate
 * binds the layout, sets up the toolbar and fills a list of share options on a background
 * coroutine. It also observes the work through ShareViewModel and tries to show an interstitial
 * ad. shareFile starts a save job on the IO dispatcher once `file` holds a value. Each onResume
 * checks the view model's shareReady flag; the first time it is set, the activity clears it, shows
 * a Snackbar and logs one "share" analytics event of type "image".
 */
package com.dradenex.ixvetix.activity

import android.view.View
import app.activity.AdBannerActivity
import app.activity.BuildShareOptionsJob
import app.activity.FullScreenAdCallback
import app.activity.ActivityCallbackDispatcher
import app.activity.SaveImageJob
import activities.ShareActivityComponent
import app.activity.ShareDataLoader
import app.activity.ShareItemAdapter
import app.activity.ShareItemHandler
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.callback.CallbackAdapter
import com.dradenex.ixvetix.KnittingApp
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ShareBinding
import insets.InsetsListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.brush.ObserverWrapper
import androidx.viewbinding.ViewBindings

class ShareActivity : AdBannerActivity() {
    /**
     * The exit transition is applied right after super.finish(), so every way of closing the
     * screen uses the same animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(2130772049, 2130772052)
    }
    /**
     * Keeps inject() to a single run, even though it is called from the context-available listener
     * registered in init.
     */
    var injected = false
    lateinit var binding: ShareBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var resultLauncher: ActivityResultLauncher<String>
    /**
     * shareFile returns without doing anything while this is null.
     */
    var file: File? = null
    var uri: Uri? = null
    var shared = false

    init {
        // Injection runs as soon as a context is available
        addOnContextAvailableListener(ActivityCallbackDispatcher(this, 4))
    }

    /**
     * The view model outlives configuration changes, so shareReady persists across them.
     * toastShown and analyticsLogged start false again in each new activity instance.
     */
    val viewModel: ShareViewModel by viewModels()
    /**
     * -1 means the "wid" extra was missing, and onCreate then finishes the activity.
     */
    var workId = -1

    /**
     * Together with analyticsLogged, this makes the Snackbar and the analytics event happen at
     * most once per activity instance.
     */
    var toastShown = false
    var analyticsLogged = false

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ShareActivityComponent).javaClass
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(2130772051, 2130772050)
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        val root = layoutInflater.inflate(2131492910, null, false)
        // Bind the layout's views; the first missing required view is reported by its id
        var missingId = 2131296341
        // This stays null unless every checked view is found. Before each lookup, missingId is set
        // to the id being searched for.
        var shareBinding: ShareBinding? = null
        val adContainer = ViewBindings.findChildViewById<View>(root, 2131296341) as FrameLayout?
        if (adContainer != null) {
            missingId = 2131296626
            val divider = ViewBindings.findChildViewById<View>(root, 2131296626)
            if (divider != null) {
                missingId = 2131296824
                val recyclerView = ViewBindings.findChildViewById<View>(root, 2131296824) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131296838
                    val coordinator = ViewBindings.findChildViewById<View>(root, 2131296838) as CoordinatorLayout?
                    if (coordinator != null) {
                        missingId = 2131297277
                        val previewImage = ViewBindings.findChildViewById<View>(root, 2131297277) as ImageView?
                        if (previewImage != null) {
                            missingId = 2131297527
                            val toolbar = ViewBindings.findChildViewById<View>(root, 2131297527) as Toolbar?
                            if (toolbar != null) {
                                // This lookup is neither null-checked nor stored, so a missing app
                                // bar does not stop binding.
                                ViewBindings.findChildViewById<View>(root, 2131297529) as AppBarLayout?
                                shareBinding = ShareBinding(root, adContainer, divider, recyclerView, coordinator, previewImage, toolbar)
                            }
                        }
                    }
                }
            }
        }
        // For example, if the recycler view is absent, missingId is still 2131296824 and the
        // exception names that resource.
        binding = shareBinding
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.adContainer, InsetsListener(11))

        // Clicks on the up arrow enabled below reach onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(2131952521)

        workId = intent.getIntExtra("wid", -1)
        // Returning here skips the adapter, the permission launcher, the observer and the ad, so
        // none of them exist without a work id.
        if (workId == -1) {
            finish()
            return
        }

        var shareModelAdapter = ShareItemAdapter(ShareItemHandler(this, 0))

        // The adapter is attached on the main thread before the IO job starts, and the job
        // receives that same adapter instance.
        binding.recyclerView.adapter = shareModelAdapter
        lifecycleScope.launch(Dispatchers.IO) {
            BuildShareOptionsJob(this@ShareActivity, shareModelAdapter).run()
        }
        // Registration happens in onCreate because activity result callbacks must be registered
        // before the activity reaches STARTED.
        resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackAdapter(this, 7))

        // The activity is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.loadWork(workId).observe(this, ObserverWrapper(7, ShareItemHandler(this, 1)));

        // `!!` throws if the application instance is null. When showInterstitialAd returns false,
        // observeAds is called instead.
        KnittingApp.instance!!.also {
            if (!it.showInterstitialAd(this, FullScreenAdCallback(this, 1))) {
                observeAds()
            }
        }

    }

    public fun shareFile() {
        if (file == null)
            return;
        lifecycleScope.launch(Dispatchers.IO) {
            SaveImageJob(this@ShareActivity).run()
        }
    }

    /**
     * This reads the lateinit binding, so calling it before onCreate assigns the binding throws
     * UninitializedPropertyAccessException.
     */
    override fun getAdContainer(): FrameLayout {
        return binding.adContainer
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After going back, the item is still passed to super, and its result is returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Trace: on the first resume with shareReady true, the flag is cleared, the Snackbar shows
        // and the event is logged. A later resume sees shareReady false and skips the block.
        if(!toastShown && viewModel.shareReady) {
            viewModel.shareReady = false
            if(!toastShown) {
                lifecycleScope.launch() {
                    val dataLoader = ShareDataLoader(this@ShareActivity)
                    val list = dataLoader.run();
                }
                toastShown = true;
                val message = getString(2131952523, 100);
                Snackbar.make(binding.coordinator, message, Snackbar.LENGTH_LONG).show()
            }

            if(!analyticsLogged) {
                // The "type" value tells these events apart from the video screen's "video"
                // events.
                val bundle = bundleOf("type" to "image")
                firebaseAnalytics.logEvent("share", bundle)
                analyticsLogged = true;
            }
        }
    }
}
