/*
 * Shows a share screen for a video whose path arrives in the "videoPath" intent extra; the work id
 * in "wid" is optional. onCreate binds the layout and fills the share-option list on an IO
 * coroutine. It observes the game-state LiveData, and it observes the work only when an id was
 * given. Without an id, toastShown is seeded from a stored "share_video" flag instead. The
 * VideoView plays the parsed URI. Playback pauses in onPause and restarts in onResume, which also
 * runs the one-time Snackbar and analytics step used on the image screen, here tagged "video".
 */
package com.dradenex.ixvetix.activity

import app.activity.AdBannerActivity
import app.activity.buildShareOptionsCoroutine
import app.activity.FullScreenAdCallback
import app.activity.ActivityCallbackDispatcher
import app.activity.saveVideoCoroutine
import app.activity.ShareItemAdapter
import activities.ShareVideoActivityComponent
import app.activity.shareVideoInitCoroutine
import app.activity.ShareVideoItemClickHandler
import app.activity.VideoCompletionListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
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
import com.airbnb.lottie.LottieDrawable
import insets.InsetsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import palette.ActionClickListener
import palette.ObserverAdapter
import viewbinding.PicturePlayDialogBinding
import app.ui.ViewBinder
import androidx.viewbinding.ViewBindings

class ShareVideoActivity : AdBannerActivity() {
    /**
     * This applies the same exit transition as the image share screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(2130772049, 2130772052)
    }
    var injected = false
    lateinit var binding: PicturePlayDialogBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * The path is required: onCreate finishes the activity when it is null, and shareVideo returns
     * early in that case.
     */
    var videoPath: String ?= null

    init {
        // Injection runs as soon as a context is available
        addOnContextAvailableListener(ActivityCallbackDispatcher(this, 5))
    }

    val viewModel: ShareViewModel by viewModels()
    /**
     * Unlike on the image screen, -1 here does not end the activity. It only selects the
     * flag-reading branch in onCreate.
     */
    var workId = -1
    val subscriptions: LottieDrawable = LottieDrawable()

    /**
     * This can start as true from the stored flag. Because onResume tests !toastShown on its outer
     * condition, that also suppresses the analytics event.
     */
    var toastShown = false
    var analyticsLogged = false

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ShareVideoActivityComponent).javaClass
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate, matching the exit transition in
        // finish.
        overridePendingTransition(2130772051, 2130772050)
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        val root = layoutInflater.inflate(2131492911, null, false)
        // Bind the layout's views; the first missing required view is reported by its id
        var missingId = 2131296341
        // This stays null unless every checked view is found. Before each lookup, missingId is set
        // to the id being searched for.
        var videoBinding: PicturePlayDialogBinding? = null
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
                        missingId = 2131297266
                        val playButton = ViewBindings.findChildViewById<View>(root, 2131297266) as AppCompatImageView?
                        if (playButton != null) {
                            missingId = 2131297277
                            val videoView = ViewBindings.findChildViewById<View>(root, 2131297277) as VideoView?
                            if (videoView != null) {
                                // This lookup and the app bar lookup below are neither checked nor
                                // stored, so their absence does not block binding.
                                ViewBindings.findChildViewById<View>(root, 2131297278) as RelativeLayout?
                                missingId = 2131297527
                                val toolbar = ViewBindings.findChildViewById<View>(root, 2131297527) as Toolbar?
                                if (toolbar != null) {
                                    ViewBindings.findChildViewById<View>(root, 2131297529) as AppBarLayout?
                                    videoBinding = PicturePlayDialogBinding(root, adContainer, divider, recyclerView, coordinator, playButton, videoView, toolbar)
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing VideoView leaves missingId at 2131297277, and the exception
        // reports that resource's name.
        binding = videoBinding
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.adContainer, InsetsListener(12))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(2131952521)

        // The default of -1 stands for "no work" and is tested after the video path check.
        workId = intent.getIntExtra("wid", -1)

        videoPath = intent.getStringExtra("videoPath");
        // Returning here skips the adapter, the observers, the video setup, the permission
        // launcher and the ad.
        if (videoPath == null) {
            finish()
            return
        }

        var shareModelAdapter = ShareItemAdapter(ShareVideoItemClickHandler(this, 0))
        binding.recyclerView.adapter = shareModelAdapter

        // The adapter was attached on the main thread just above, and the coroutine receives that
        // same instance.
        lifecycleScope.launch(Dispatchers.IO) {
            buildShareOptionsCoroutine(this@ShareVideoActivity, shareModelAdapter)
        }

        if(workId == -1) {
            // Without a work id, the one-time Snackbar state comes from ViewBinder's "share_video"
            // flag.
            toastShown = ViewBinder.readFlag("share_video", false)
        }
        else {
            viewModel.loadWork(workId).observe(this, ObserverAdapter(2, ShareVideoItemClickHandler(this, 1)));
        }
        // Game state is observed whatever the value of workId, with the activity as lifecycle
        // owner.
        viewModel.gameState.observe(this, ObserverAdapter(2, ShareVideoItemClickHandler(this, 2)));


        // The path string is parsed as a URI and handed to the VideoView. Playback itself starts
        // in onResume.
        val videoUri = Uri.parse(videoPath)
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.requestFocus()
        binding.videoView.setOnCompletionListener(VideoCompletionListener(this))
        binding.playButton.setOnClickListener(ActionClickListener(this, 6))

        // Registration happens in onCreate because activity result callbacks must be registered
        // before the activity reaches STARTED.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackAdapter(this, 8))

        // `!!` throws if the application instance is null. When showInterstitialAd returns false,
        // observeAds is called instead.
        KnittingApp.instance!!.also {
            if (!it.showInterstitialAd(this, FullScreenAdCallback(this, 2))) {
                observeAds()
            }
        }

    }

    public fun shareVideo() {
        if (videoPath == null)
            return;
        lifecycleScope.launch(Dispatchers.IO) {
            saveVideoCoroutine(this@ShareVideoActivity)
        }
    }

    /**
     * This reads the lateinit binding, so calling it before onCreate assigns the binding throws
     * UninitializedPropertyAccessException.
     */
    public override fun getAdContainer(): FrameLayout {
        return binding.adContainer
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After going back, the item is still passed to super, and its result is returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops playback while the screen is not in the foreground. onResume resumes
        // it.
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback starts on every resume, including the first one after onCreate, and the play
        // button is hidden while the video runs.
        binding.videoView.start()
        binding.playButton.visibility = View.GONE
        // This is the same one-shot flow as the image screen. A true shareReady is consumed here,
        // so a later resume does not repeat it.
        if(!toastShown && viewModel.shareReady) {
            viewModel.shareReady = false
            if(!toastShown) {
                lifecycleScope.launch() {
                    val builder = shareVideoInitCoroutine(this@ShareVideoActivity)
                }
                toastShown = true;
                val message = getString(2131952523, 200);
                Snackbar.make(binding.coordinator, message, Snackbar.LENGTH_LONG).show()
            }

            if(!analyticsLogged) {
                // The "type" value distinguishes these events from the image screen's "image"
                // events.
                val bundle = bundleOf("type" to "video")
                firebaseAnalytics.logEvent("share", bundle)
                analyticsLogged = true;
            }
        }
    }
}
