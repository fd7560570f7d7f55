/*
 * Runs the knitting board screen: onCreate copies the picture path and work id from the intent
 * into KnittingViewModel, gives each clickable view a KnittingClickListener and each view-model
 * LiveData a KnittingCallback, each told apart by an integer, then starts LoadWorkCoroutine on IO.
 * The companion functions do the heavy work: loadSourceBitmap fetches the picture through Coil
 * from a plain path or Firebase Storage, createQuantizedBitmap reduces it to a limited palette
 * cached on disk, processWorkImage runs DrawPatternLambda on IO and InitWorkLambda on Main, and
 * saveWork stores a Work through the view model. Those helpers read the activity's viewModel and
 * lateinit binding, so onCreate must have inflated the binding before they run. Leaving goes
 * through onBackPressed, which either saves the board and finishes or shows an interstitial first.
 */
package com.dradenex.ixvetix

import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.db.migration.AppAccess
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.binding.ScreenLayoutBinding
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.robinhood.ticker.TickerView
import app.ui.dialog.CompletionDialog
import app.ui.dialog.SettingsDialogFragment
import drawables.ColorNames
import app.drawables.HighlightDrawable
import app.drawables.PulseHighlightDrawable
import effects.ColorFlashRunnable
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import androidx.lifecycle.LiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.ActivityCallbackDispatcher
import quantize.FastQuantizer
import sudoku.GameActionsDialog
import app.ui.CardBinding
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap

class KnittingActivity : KnittingActivityBase(), CollectCardHost {
    init {
        // injected is cleared at construction; the ActivityCallbackDispatcher with code 8 is
        // registered to run once a context is available, which ComponentActivity dispatches during
        // super.onCreate, before the rest of onCreate.
        injected = false
        addOnContextAvailableListener(ActivityCallbackDispatcher(this, 8))
    }

    private lateinit var imageLoader: coil.ImageLoader
    lateinit var binding: ScreenLayoutBinding
    private var controller: KnittingController? = null
    var soundIds: HashMap<Int, Int>? = null
    var interstitialAd: RewardedInterstitialAd? = null
    /**
     * offlineCheckTime is only declared here; offlineSince is stamped by isNetworkAvailable with
     * the time of the latest check that found no validated connection.
     */
    var offlineCheckTime = 0L
    var offlineSince = 0L

    /**
     * Holds the index last passed to updateColorSlot; picking the same index again while the panel
     * shows makes the ticker animate.
     */
    private var lastSelectedIndex = DEFAULT_MODE
    var pendingCount = 0
    lateinit var standardBottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    var isStarted = false
    /**
     * Filled with eight PulseHighlightDrawable instances in onCreate; drawablePool hands out this
     * same list rather than a copy.
     */
    val placeholderItems = ArrayList<PulseHighlightDrawable>()
    var viewHelper: HighlightDrawable? = null
    val scratchFloats = floatArrayOf(0.0f, 0.0f)
    /**
     * Main-looper handler whose messages go to ProgressHandlerCallback; message 1 is sent in
     * onResume and removed in onPause, and animateSteps posts its delayed runnables here too.
     */
    lateinit var handler: Handler
    override lateinit var firebaseAnalytics: FirebaseAnalytics
    var storageHelper: ReviewInfo? = null
    var isPaused: Boolean = false
    @JvmField var animationEnabled = true
    /**
     * When true, updateColorSlot returns without touching the panel.
     */
    var isBusy = false
    var savedState = 0
    /**
     * Counts step animations scheduled by animateSteps; scheduling stops once it exceeds 5.
     */
    var pendingFrames = 0
    var soundPool: SoundPool? = null
    var adsController: HomeAdapter? = null
    /**
     * Created on first access only, so screens that never ask for a review never build the
     * manager.
     */
    val reviewManager by lazy { ReviewManagerFactory.create(this) }
    val drawablePool: ArrayList<PulseHighlightDrawable> get() = placeholderItems
    /** The rewarded interstitial offered with the finish dialog. */
    val finishData: RewardedInterstitialAd? get() = interstitialAd
    /**
     * Every LiveData registered through observeWith, kept so onDestroy can drop this activity's
     * observers from each.
     */
    private val observed = ArrayList<LiveData<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Locks the orientation the activity started in, so turning the device does not rotate or
        // recreate the screen.
        requestedOrientation =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        firebaseAnalytics = Firebase.analytics
        // Falls back to the activity itself if applicationContext is null.
        imageLoader = imageloading.ImageLoaders.get(applicationContext ?: this)

        binding = ScreenLayoutBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        this.setSupportActionBar(this.binding.toolbar)

        this.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        handler = Handler(Looper.getMainLooper(), ProgressHandlerCallback(this))
        // The sheet starts hidden and stays hideable, so it can be dismissed completely rather
        // than only collapsed.
        standardBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        standardBottomSheetBehavior.let {
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
            it.skipCollapsed = false

        }
        // The integer given to each KnittingClickListener tells it which view was tapped; every
        // listener in this method gets a different one.
        binding.secondaryButton.setOnClickListener(KnittingClickListener(this, 0))
        binding.topLayout.setOnClickListener(KnittingClickListener(this, 2))

        if (intent.getStringExtra("imgPath") != null) {
            // Intent extras are copied only while the view model has no path yet, so a recreated
            // activity keeps the retained values instead of reading the intent again; isDirty is
            // left alone when the view model is paused.
            if (viewModel.picPath == null) {
                viewModel.picPath = intent.getStringExtra("imgPath")!!
                viewModel.workId = intent.getIntExtra("wid", -1)
                if (!viewModel.paused) {
                    viewModel.isDirty = intent.getBooleanExtra("new", false)
                }
                viewModel.shareRequested = intent.getBooleanExtra("share", false)
            }
        }
        binding.tickerView.apply {
            // Only digits are animated; the ticker rolls for 350 ms with an overshoot at the end.
            setCharacterLists("0123456789")
            setAnimationDuration(350L)
            setAnimationInterpolator(OvershootInterpolator())
            gravity = Gravity.CENTER
            setPreferredScrollingDirection(TickerView.ScrollingDirection.ANY)
        }
        binding.bottomPanel.setOnClickListener(KnittingClickListener(this, 4))
        binding.topPanel.setOnClickListener(KnittingClickListener(this, 8))
        binding.animatedPath.setStrokeWidth(resources.getDimension(R.dimen.knitting_anim_width))
        // Both animated paths trace the same rounded square, knitting_size_circle on each side
        // with knitting_knit_inner_radius corners, drawn clockwise; the second one uses the accent
        // color.
        val rectF = RectF(
            0f,
            0f,
            resources.getDimension(R.dimen.knitting_size_circle),
            resources.getDimension(R.dimen.knitting_size_circle)
        )
        binding.animatedPath.setPath(
            Path().apply {
                addRoundRect(
                    rectF,
                    resources.getDimension(R.dimen.knitting_knit_inner_radius),
                    resources.getDimension(R.dimen.knitting_knit_inner_radius),
                    Path.Direction.CW
                )
            })
        binding.animatedPath.setOnClickListener(KnittingClickListener(this, 9))
        binding.messageImage.setOnClickListener(KnittingClickListener(this, 10))
        binding.shadowImage.setOnClickListener(KnittingClickListener(this, 11))
        binding.overlayImage.setOnClickListener(KnittingClickListener(this, 12))
        binding.counterImage.setOnClickListener(KnittingClickListener(this, 13))
        binding.hintImage.setOnClickListener(KnittingClickListener(this, 1))
        binding.emptyImage.setOnClickListener(KnittingClickListener(this, 3))
        binding.badgeImage.setOnClickListener(KnittingClickListener(this, 5))
        binding.previewImage.setOnClickListener(KnittingClickListener(this, 14))
        binding.startImage.setOnClickListener(KnittingClickListener(this, 17))
        binding.secondAnimatedPath.setStrokeWidth(resources.getDimension(R.dimen.knitting_anim_width))
        binding.secondAnimatedPath.setStrokeColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorAccent,
                null
            )
        )
        binding.secondAnimatedPath.setPath(
            Path().apply {
                addRoundRect(
                    RectF(
                        0.0f,
                        0.0f,
                        resources.getDimension(R.dimen.knitting_size_circle),
                        resources.getDimension(R.dimen.knitting_size_circle)
                    ),
                    resources.getDimension(R.dimen.knitting_knit_inner_radius),
                    resources.getDimension(R.dimen.knitting_knit_inner_radius),
                    Path.Direction.CW
                )
            })
        binding.secondAnimatedPath.setOnClickListener(KnittingClickListener(this, 18))
        binding.toolbar.setNavigationOnClickListener(KnittingClickListener(this, 19))
        binding.linearContainer.setOnClickListener(KnittingClickListener(this, 20))
        binding.messageText.setOnClickListener(KnittingClickListener(this, 21))

        // Indexes 0 through 28 are each used once; KnittingCallback dispatches on the index, so an
        // index must stay matched to its LiveData.
        observeWith(viewModel.showHintLiveData, 0)
        observeWith(viewModel.gameMode, 1)
        observeWith(viewModel.sessionRunning, 2)
        observeWith(viewModel.selectedPointLiveData, 3)
        observeWith(viewModel.holdRunning, 4)
        observeWith(viewModel.pointLiveData, 5)
        observeWith(viewModel.gameDataLiveData, 6)
        observeWith(viewModel.autoSaveLiveData, 7)
        observeWith(viewModel.readyLiveData, 8)
        observeWith(viewModel.zoomLiveData, 9)
        observeWith(viewModel.transformedState, 10)
        observeWith(viewModel.showColorsLiveData, 11)
        observeWith(viewModel.showLabelsLiveData, 12)
        observeWith(viewModel.remainingLiveData, 13)
        observeWith(viewModel.stitchCountLiveData, 14)
        observeWith(viewModel.finishedLiveData, 15)
        observeWith(viewModel.progressLiveData, 16)
        observeWith(viewModel.refreshLiveData, 17)
        observeWith(viewModel.timeLiveData, 18)
        observeWith(viewModel.tipLiveData, 19)
        observeWith(viewModel.bombLiveData, 20)
        observeWith(viewModel.undoLiveData, 21)
        observeWith(viewModel.hintLiveData, 22)
        observeWith(viewModel.scoreLiveData, 23)
        observeWith(viewModel.comboLiveData, 24)
        observeWith(viewModel.selectedColorLiveData, 25)
        observeWith(viewModel.stitchState, 26)
        observeWith(viewModel.paintingsCount, 27)
        observeWith(viewModel.bombsCount, 28)

        binding.startButton.setOnClickListener(KnittingClickListener(this, 6))
        binding.secondCard.setOnClickListener(KnittingClickListener(this, 7))

        var progressDialog: ProgressDialog? = null
        // By now the path must come from the intent or the retained view model; the non-null
        // assertion throws otherwise.
        val picPath = viewModel.picPath!!
        if (picPath.startsWith("gs://", ignoreCase = true)) {
            progressDialog = ProgressDialog(this).apply {
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setMessage(getString(R.string.waiting))
                setCancelable(true)
                isIndeterminate = true
                show()
            }
        }

        for (i in 0 until 8) {
            placeholderItems.add(PulseHighlightDrawable())
        }
        // The dialog travels inside a Ref.ObjectRef so LoadWorkCoroutine receives it by reference
        // and can close it when loading ends.
        val progressRef = Ref.ObjectRef<Any?>()
        progressRef.element = progressDialog
        startLoadWork(progressRef)
        // Up to 16 sounds can play at once.
        soundPool = SoundPool.Builder().setMaxStreams(16).setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(3)
                .build()
        ).build()
        soundIds = HashMap()
        // Keys 1 and 2 map to SoundPool sample ids; load works asynchronously, so a sample may not
        // be playable the instant onCreate returns.
        soundIds!![1] = soundPool!!.load(this, R.raw.sound_push_back, 1)
        soundIds!![2] = soundPool!!.load(this, R.raw.sound_push, 1)
        // An interstitial is requested on entry, with GameAdCallback code 0 handling what follows.
        AppAccess.getInstance().showInterstitialAd(this, GameAdCallback(this, 0))
    }

    /**
     * Inflates menu_game in both branches; returning true lets the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (KnittingApp.isVip) {
            menuInflater.inflate(R.menu.menu_game, menu)
        } else {
            menuInflater.inflate(R.menu.menu_game, menu)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes only the observers owned by this activity from each LiveData, then frees the
        // loaded samples.
        observed.forEach { it.removeObservers(this) }
        soundPool?.release()
    }

    override fun getAdContainer(): FrameLayout = binding.frameLayout
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.collect -> {
                CompletionDialog().show(
                    supportFragmentManager,
                    "CollectCardsDialog"
                )
            }

            R.id.share -> {
                requestedOrientation =
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            R.id.settings -> {
                SettingsDialogFragment().show(
                    supportFragmentManager,
                    "GameSettingDialog"
                )
            }

            R.id.history -> {
                // Runs on IO: saveProgress switches to Main itself and, with share alone, only
                // refreshes the menu; LoadWorkForShareCoroutine then runs back on IO.
                lifecycleScope.launch(Dispatchers.IO) {
                    saveProgress(share = true)
                    LoadWorkForShareCoroutine(this@KnittingActivity).invoke()
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Pairs with sendEmptyMessage(1) in onResume, so message 1 is handled only while the
        // screen is resumed.
        handler.removeMessages(1)
        // Leaving the screen keeps the stitches made so far; a finishing screen saves in saveProgress.
        if (viewModel.paused && !isFinishing) binding.knittingView.syncPixels()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Forces the sheet hidden again after its saved state has been restored.
        standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    }

    /**
     * Activity-scoped view model that survives configuration changes; it is first reached in
     * onCreate after super.onCreate.
     */
    val viewModel: KnittingViewModel by viewModels()

    /**
     * The parameter shadows the isStarted property, which this method leaves unchanged; on
     * regaining focus the navigation bar is hidden again and reappears only briefly on a swipe.
     */
    override fun onWindowFocusChanged(isStarted: Boolean) {
        super.onWindowFocusChanged(isStarted)
        if (isStarted) {
            window.let { modelValue ->
                WindowInsetsControllerCompat(modelValue, modelValue.decorView).apply {
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    hide(WindowInsetsCompat.Type.navigationBars())
                }
            }
        }
    }

    override fun onBackPressed() {
        // A paused game clears paused, sets KnittingApp.pendingPrompt, then saves the board and
        // finishes through saveProgress(exit = true).
        if (viewModel.paused) {
            KnittingApp.pendingPrompt = true
            viewModel.paused = false
            lifecycleScope.launch(Dispatchers.Main) {
                saveProgress(exit = true)
            }
        } else {
            // showInterstitialAd returning false means no ad was shown, so the activity finishes
            // directly; when an ad shows, GameAdCallback code 1 handles what follows.
            if (AppAccess.getInstance().interstitialAd != null) {
                if (!AppAccess.getInstance().showInterstitialAd(this, GameAdCallback(this, 1))) {
                    finish()
                }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
                finish()
            }
        }
    }

    /**
     * Runs its work on Main. exit saves the board first and takes priority over share, and silent
     * keeps exit from finishing the activity.
     */
    suspend fun saveProgress(exit: Boolean = false, share: Boolean = false, silent: Boolean = false) {
        withContext(Dispatchers.Main) {
            if (exit) {
                // With exit, share is ignored; silent saves the board and leaves the activity
                // open.
                binding.knittingView.saveState()
                if (!silent) {
                    finish()
                }
            } else if (share) {
                invalidateOptionsMenu()
            }
        }
    }

    fun hideTopPanel() {
        // Slides the panel up by 56 dp over 350 ms; KnittingHideRunnable code 1 runs when the
        // slide ends.
        binding.topPanel.animate()
            .translationY(-56 * resources.displayMetrics.density)
            .setDuration(350).withEndAction(KnittingHideRunnable(this, 1))
    }

    fun hideBottomPanel() {
        // Same 56 dp slide as hideTopPanel, ending with KnittingHideRunnable code 0.
        binding.bottomPanel.animate()
            .translationY(-56 * resources.displayMetrics.density)
            .setDuration(350).withEndAction(KnittingHideRunnable(this, 0))
    }

    /**
     * Returns true only when the active network reports both INTERNET and VALIDATED; with no
     * active network, or either capability missing, offlineSince is set to now, and a successful
     * check leaves offlineSince unchanged.
     */
    fun isNetworkAvailable(): Boolean {
        var connected = false
        val manager = getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = manager.getNetworkCapabilities(manager.activeNetwork)
        if (activeNetwork != null
        ) {
            connected = activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            if (!connected) {
                offlineSince = System.currentTimeMillis()
            }
        } else {
            offlineSince = System.currentTimeMillis()
        }
        return connected
    }

    /**
     * Loads through Coil's shared loader as a software ARGB_8888 bitmap so its pixels can be read;
     * the cast throws if the result drawable is not a BitmapDrawable.
     */
    suspend fun loadBitmapFromPath(path: String): Bitmap {
        val request = ImageRequest.Builder(this)
            .data(path)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .allowHardware(false)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .build()
        val result = Coil.imageLoader(this).execute(request)
        return (result.drawable as BitmapDrawable).bitmap
    }

    /**
     * Finds the center of the collect menu item in window coordinates: an item at (900, 40) sized
     * 96 by 96 gives (948, 88). The board animates the given point toward that center and calls
     * listener when done, while the bottom sheet is hidden at once.
     */
    override fun animateToPoint(point: Point, listener: () -> Unit) {
        val screenLocation = intArrayOf(0, 0)
        val colorView = binding.toolbar.findViewById<View>(R.id.collect)
        colorView.getLocationInWindow(screenLocation)
        // DEFAULT_MODE is 0, so this index is the x coordinate.
        screenLocation[DEFAULT_MODE] = colorView.width / 2 + screenLocation[DEFAULT_MODE]
        screenLocation[1] = colorView.height / 2 + screenLocation[1]
        binding.knittingView.setPoint(point)
        binding.knittingView.animateToPoint(
            PointF(
                screenLocation[DEFAULT_MODE].toFloat(),
                screenLocation[1].toFloat()
            )
        ) { listener() }
        standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun updateColorSlot(selectIndex: Int) {
        if (isBusy) {
            return
        }
        // Does nothing below medium zoom, allowing 0.01 of slack: with mediumZoomValue 2.0 a scale
        // of 1.995 still counts.
        if (binding.knittingView.currentScale < binding.knittingView.mediumZoomValue - 0.01) {
            return
        }
        var isHide = false
        // A panel that was gone slides back in with a plain text update; otherwise isHide is true
        // only when the same slot is picked twice in a row.
        if (binding.bottomPanel.visibility == View.GONE) {
            binding.bottomPanel.visibility = View.VISIBLE
            binding.bottomPanel.animate()
                .translationY(0.0f)
                .setDuration(350)
                .withStartAction(ColorFlashRunnable(3))
            isHide = false
        } else {
            isHide = (lastSelectedIndex == selectIndex)
        }
        when (selectIndex) {
            -3 -> {

            }
            -2, -1 -> {
                // Overall mode shows stitches left over the total: total 1200 with 300 done shows
                // 900 and "/1200", with the color name hidden.
                val str = (viewModel.totalCount() - viewModel.doneCount).toString()
                binding.hintText.visibility = View.GONE
                // isHide is TickerView's animate flag, so the count rolls only for a repeated
                // pick.
                binding.tickerView.setText(str, isHide)
                binding.titleText.text = "/${viewModel.totalCount()}"
            }
            else -> {
                // Per-color mode: remainCounts 15 and totalCounts 40 show 15 and "/40"; once
                // finishedIdxs marks the color, the ticker shows 40, the icon appears and the
                // "/40" label is hidden. Each visibility and text write is guarded so unchanged
                // views are not touched.
                var tmp = viewModel.remainCounts[selectIndex].toString()
                if (binding.hintText.visibility != View.VISIBLE) {
                    binding.hintText.visibility = View.VISIBLE
                }
                if (binding.titleText.text != "/" + viewModel.totalCounts[selectIndex]) {
                    binding.titleText.text = "/${viewModel.totalCounts[selectIndex]}"
                }
                if (viewModel.title.value!!.finishedIdxs[selectIndex]) {
                    tmp = viewModel.totalCounts[selectIndex].toString()
                    if (binding.iconImage.visibility != View.VISIBLE) {
                        binding.iconImage.visibility = View.VISIBLE
                    }
                    if (binding.titleText.visibility != View.GONE) {
                        binding.titleText.visibility = View.GONE
                    }

                } else {
                    if (binding.iconImage.visibility != View.GONE) {
                        binding.iconImage.visibility = View.GONE
                    }
                    if (binding.titleText.visibility != View.VISIBLE) {
                        binding.titleText.visibility = View.VISIBLE
                    }
                }
                // selectIndex must be a valid index into NAMES as well as into the count arrays.
                val names = ColorNames.NAMES
                if (binding.hintText.text != names[selectIndex]) {
                    binding.hintText.text = names[selectIndex]
                }
                binding.tickerView.setText(tmp, isHide)
            }
        }
        lastSelectedIndex = selectIndex
    }

    fun animateSteps(speedLevel: Int, stepCount: Int) {
        // Steps are spaced 40 ms in transformed mode, 50 ms in special mode, 30 ms otherwise.
        if (!animationEnabled) {
            return
        }
        val stepDelayMs =
            if (binding.knittingView.isTransformed) 40L else if (binding.knittingView.isSpecialMode) 50L else 30L
        for (i in 0 until stepCount) {
            if (pendingFrames > 5) {
                return
            }
            pendingFrames++
            // In special mode each further step gets 10% quieter.
            var volume = 1.0f
            if (binding.knittingView.isSpecialMode) {
                volume = 1.0f - i * 0.1f
            }
            if (volume <= 0.0f) {
                pendingFrames--
            } else {
                // Each step waits one more slot than the last: in special mode from pendingFrames
                // 0, three steps are posted at 0, 50 and 100 ms with volumes 1.0, 0.9 and 0.8. At
                // most six can be pending at once.
                var delayIndex = pendingFrames - 1
                if (delayIndex < 0) {
                    delayIndex = 0
                }
                handler.postDelayed(DelayedTaskRunner(this, speedLevel, volume), delayIndex * stepDelayMs)
            }
        }
    }

    fun showSudokuDialog(gameType: Int) {
        val dialogInstance = GameActionsDialog()
        val args = Bundle()
        // workId must be set; it is passed as a Long under folderId along with the game type.
        args.putLong("folderId", viewModel.workId!!.toLong())
        args.putInt("gameType", gameType)
        dialogInstance.setArguments(args)
        dialogInstance.show(supportFragmentManager, "SudokuDialog")
    }

    fun showZoomHint(currentStep: Int) {
        // Shows the line counter only at or above medium zoom, less 0.01, sliding the top panel
        // back to its rest position over 350 ms.
        if (binding.knittingView.currentScale > binding.knittingView.mediumZoomValue - 0.01) {
            binding.counterText.text = getString(R.string.line_count) + currentStep
            binding.topPanel.visibility = View.VISIBLE
            binding.topPanel.animate().translationY(0.0f).setDuration(350L)
        }
    }

    private fun <T> observeWith(data: LiveData<T>, index: Int) {
        // One KnittingCallback is built per registration and every emitted value is handed to it;
        // observing with this activity ties delivery to its lifecycle.
        val callback = KnittingCallback(this, index)
        observed.add(data)
        data.observe(this) { callback.invoke(it) }
    }

    /** Loads the work (or the new picture) and builds the board; progressRef holds the dialog to close. */
    fun startLoadWork(progressRef: Ref.ObjectRef<Any?> = Ref.ObjectRef()) {
        // Runs in lifecycleScope, so loading is cancelled if the activity is destroyed; the
        // default empty Ref means no dialog to close.
        lifecycleScope.launch(Dispatchers.IO) {
            LoadWorkCoroutine(this@KnittingActivity, progressRef).invoke()
        }
    }

    /** The filled picture is ready: redraw the board and the menu. */
    fun refreshUi() {
        binding.knittingView.invalidate()
        invalidateOptionsMenu()
    }

    /** Rating without the review API: records the time of this request, which RateAppPromptTask reads. */
    suspend fun syncRating() {
        app.ui.ViewBinder.postEvent("lastRateTime", System.currentTimeMillis())
    }

    /**
     * Saves the work again, so its finished picture is regenerated when force is set; shouldShow
     * shows an interstitial after saving, _vm the finish dialog.
     */
    fun loadAndRefresh(force: Boolean = false, _vm: Boolean = false, shouldShow: Boolean = false) {
        // With all three flags false nothing is launched.
        if (force || _vm || shouldShow) {
            lifecycleScope.launch(Dispatchers.Main) {
                saveWork(showAd = shouldShow, finishAfter = force, showFinishDialog = _vm)
            }
        }
    }

    /**
     * The non-null assertion throws when the view model has no picture path, the only case in
     * which the companion saveWork returns null.
     */
    suspend fun saveWork(width: Int, height: Int, mode: Int): Work = saveWork(this, width, height, mode)!!

    suspend fun processWorkImage(bitmap: Bitmap, width: Int, height: Int, colorCount: Int,
                                 fixedMap: BooleanArray?, colorMap: ByteArray?, work: Work?) =
        processWorkImage(this, bitmap, width, height, colorCount, fixedMap, colorMap, work)

    companion object {
        // Zero, used as the starting slot index and as the x index of location arrays;
        // DEFAULT_VALUE is the same value.
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = DEFAULT_MODE

        @JvmStatic
        suspend fun loadSourceBitmap(
            activity: KnittingActivity,
            work: Work?
        ): Bitmap {
            val currentPath = activity.viewModel.picPath!!
            return if ((work == null || !work.useFirebaseSrcPath() || com.google.firebase.auth.FirebaseAuth.getInstance().currentUser == null) && !currentPath.startsWith(
                    "gs://", ignoreCase = true
                )
            ) {
                activity.loadBitmapFromPath(currentPath)
            } else {
                val reference = Firebase.storage.reference.child(
                    work?.firebaseSrcPath() ?: currentPath.substring(5)
                )
                // The Storage reference goes through the app's own loader with memory, disk and
                // network caching on and hardware bitmaps off, so pixels stay readable.
                val loader = imageloading.ImageLoaders.get(activity)
                val request = ImageRequest.Builder(activity)
                    .data(reference)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .networkCachePolicy(CachePolicy.ENABLED)
                    .allowHardware(false)
                    .build()
                (loader.execute(request).drawable as BitmapDrawable).bitmap
            }
        }

        @JvmStatic
        suspend fun saveWork(
            activity: KnittingActivity,
            width: Int,
            height: Int,
            gridRows: Int
        ): Work? {
            // Without a picture path nothing is saved and null is returned.
            val picPath = activity.viewModel.picPath ?: return null
            val work = Work(
                picPath = picPath,
                createTime = activity.viewModel.startTime,
                modifyTime = System.currentTimeMillis(),
                mode = activity.viewModel.workType,
                colorCount = gridRows,
                width = width,
                height = height,
                pattern = activity.viewModel.level
            )
            // The id returned by the view model's save is written back onto the new Work before it
            // is returned.
            work.wid = activity.viewModel.saveWork(work)
            return work
        }

        suspend fun processWorkImage(
            activity: KnittingActivity,
            bitmap: Bitmap,
            width: Int,
            height: Int,
            colorCount: Int,
            fixedMap: BooleanArray?,
            colorMap: ByteArray?,
            work: Work?
        ) {
            var firstColor = -1
            var quantized = false
            // The status of initPattern: 0 when the pattern is set on the view.
            val status = Ref.IntRef()
            status.element = -1
            val needsRegen = Ref.BooleanRef()
            // DrawPatternLambda runs on IO and fills status and needsRegen.
            withContext(Dispatchers.IO) {
                DrawPatternLambda(work, activity, width, height, colorCount, bitmap, status, fixedMap, colorMap, needsRegen).invoke(this)
                if (status.element == 0) {
                    // firstColor is the first index whose colorMap byte is nonzero: [0, 0, 3, …]
                    // gives 2, while a null or all-zero map gives -1, which updateColorSlot shows
                    // as the overall count.
                    firstColor = colorMap?.indexOfFirst { it.toInt() != 0 } ?: -1
                    quantized = fixedMap?.isNotEmpty() == true
                }
            }
            withContext(Dispatchers.Main) {
                // InitWorkLambda runs on Main; only when fixedMap was non-empty and status was 0
                // are workId and the color slot updated afterwards.
                InitWorkLambda(status, activity, work, colorMap, fixedMap, needsRegen).invoke(this)
                if (quantized) {
                    activity.viewModel.workId = work?.wid ?: activity.viewModel.workId
                    activity.updateColorSlot(firstColor)
                }
            }
        }

        fun createQuantizedBitmap(
            activity: KnittingActivity,
            work: Work?,
            sourceBitmap: Bitmap,
            quality: Int,
            endProgress: Int,
            targetColors: Int
        ): Bitmap? {
            // Returns null without a work; otherwise the work takes the view model's id and a
            // previously saved palette file is decoded as a mutable bitmap.
            return work?.let {
                it.wid = activity.viewModel.workId
                val mapFile = it.localQuantFile(activity)
                if (mapFile.exists()) {
                    val decodeOptions = BitmapFactory.Options().apply { inMutable = true }
                    BitmapFactory.decodeFile(mapFile.absolutePath, decodeOptions)
                } else {
                    val wid = it.wid!!
                    val tempFinalFile = File(
                        activity.cacheDir,
                        "cross_stitch_pattern_$wid.png"
                    )
                    try {
                        // quality and endProgress serve as the target width and height: a matching
                        // source is written as is, any other size is scaled with filtering first
                        // and the scaled copy recycled.
                        if (sourceBitmap.width == quality && sourceBitmap.height == endProgress) {
                            val fileout = FileOutputStream(tempFinalFile)
                            sourceBitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                fileout
                            )
                            fileout.flush()
                            // Syncing the descriptor before close ensures the PNG is fully on disk
                            // before pngnq reads it from its path.
                            fileout.fd.sync()
                            fileout.close()
                        } else {
                            val strawBitmap =
                                Bitmap.createScaledBitmap(sourceBitmap, quality, endProgress, true)
                            val fileout = FileOutputStream(tempFinalFile)
                            strawBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileout)
                            fileout.flush()
                            fileout.fd.sync()
                            fileout.close()
                            strawBitmap.recycle()
                        }

                        val tempQuantizedFile = File(
                            activity.cacheDir,
                            "cross_stitch_pattern_$wid-nq8.png"
                        )
                        // pngnq writes its result into cacheDir, which is then read from
                        // tempQuantizedFile and copied to the work's local file so later loads
                        // take the cached branch.
                        Quantizer().pngnq(
                            tempFinalFile.absolutePath,
                            activity.cacheDir.absolutePath,
                            targetColors
                        )
                        Log.d("Knitting", "targetFile==========$mapFile")
                        tempQuantizedFile.copyTo(mapFile)
                        val decodeOptions =
                            BitmapFactory.Options().apply { inMutable = true }
                        BitmapFactory.decodeFile(mapFile.absolutePath, decodeOptions)
                    } catch (exception: Throwable) {
                        // Falls back to the in-process quantizer when pngnq fails.
                        activity.firebaseAnalytics.logEvent("quantize_image_error", null)
                        val result = BitmapFactory.decodeFile(
                            tempFinalFile.absolutePath,
                            BitmapFactory.Options().apply { inMutable = true }
                        )
                        val ditherer = FastQuantizer().apply {
                            // Colors are clamped to 8..256: 4 becomes 8, 300 becomes 256, 24 stays
                            // 24.
                            colors = Math.min(Math.max(targetColors, 8), 256)
                            dither = true
                        }
                        val quantizedData = ditherer.quantize(result)
                        // A bitmap built from an int array is immutable, so a mutable copy is made
                        // and both source bitmaps are recycled unless the copy is the same object.
                        val bitmap = Bitmap.createBitmap(
                            quantizedData,
                            result.width,
                            result.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val finalResult = bitmap.copy(Bitmap.Config.ARGB_8888, true)

                        if (finalResult != bitmap) {
                            bitmap.recycle()
                        }
                        if (finalResult != result) {
                            result.recycle()
                        }
                        finalResult!!

                    }
                }
            }

        }
    }
}
