/*
 * Sets up process-wide services when the app starts and holds the ad state that screens share.
 * attachBaseContext configures FastKV before onCreate runs. onCreate then initializes Firebase and
 * installs one Coil image loader that can load Firebase Storage references. It also wires
 * lifecycle callbacks and the app-open ad manager, reads VIP and first-launch data, picks the
 * day's editor pictures, fetches ad timing from Remote Config and may start the Mobile Ads SDK.
 * The instance methods load and show interstitial and rewarded ads, and their load callbacks write
 * results back into these fields.
 */
package com.dradenex.ixvetix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.dradenex.ixvetix.model.Picture
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.FirebaseApp
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.storage.StorageReference
import app.storage.StorageFetcherFactory
import handlers.DefaultHandler
import imageloading.ImageLoaders
import app.storage.StorageKeyFetcher as StorageReferenceKeyer
import io.fastkv.FastKVConfig
import io.fastkv.FastPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import modules.ModuleConfig
import preferences.AppPrefs
import providers.ContextProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

class KnittingApp : KnittingAppBase(), Application.ActivityLifecycleCallbacks {

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // attachBaseContext runs before onCreate, so the executor and the adapted preference files
        // are in place before onCreate reads AppPrefs. The executor is set first so it is already
        // configured when the adapt calls run.
        FastKVConfig.setExecutor(Dispatchers.Default.asExecutor())
        FastPreferences.adapt(this, "cross_stitch")
        FastPreferences.adapt(this, "com.dradenex.pixelart.activities.canvas.CanvasActivity")
        Log.d("FastKV", "FastKVConfig==============")
    }

    override fun onCreate() {
        super.onCreate()
        val startTime = System.currentTimeMillis()

        // Published first so anything reaching KnittingApp.instance during the rest of startup
        // finds it.
        instance = this

        try {
            // Persistence must be enabled before the database instance is used for anything else.
            // Any exception from either call is dropped so startup goes on.
            FirebaseApp.initializeApp(this)
            Firebase.database.setPersistenceEnabled(true)
        } catch (_: Exception) {
        }

        // One factory class supplies both caches, selected by 0 for memory and 1 for disk.
        // respectCacheHeaders(false) lets the disk cache keep responses whatever their HTTP cache
        // headers say.
        val imageLoader = ImageLoader.Builder(this)
            .memoryCache { ImageLoaderFactory(this, 0)() as MemoryCache }
            .diskCache { ImageLoaderFactory(this, 1)() as DiskCache }
            .respectCacheHeaders(false)
            .components {
                // The keyer and fetcher let an image request take a Firebase StorageReference as
                // its data, giving it a cache key and a way to load its bytes.
                add(StorageReferenceKeyer(), StorageReference::class.java)
                add(StorageFetcherFactory(), StorageReference::class.java)
                // ImageDecoder exists only from API 28, so older devices fall back to Coil's
                // GifDecoder for animated images.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .build()
        // The same loader becomes Coil's singleton and is handed to ImageLoaders, so both share
        // one set of caches.
        Coil.setImageLoader(imageLoader)
        ImageLoaders.install(imageLoader)

        ModuleConfig.shared.contextProvider = ContextProvider(this)
        ModuleConfig.shared.handler = DefaultHandler(18)

        registerActivityLifecycleCallbacks(this)
        // onCreate runs on the main thread, so setValue is allowed here. It records the open time
        // for observers of sharedEvent and its alias appEvent.
        sharedEvent.value = System.currentTimeMillis()
        // lifecycleObserver is initialized during construction, so it already exists here even
        // though it is declared lower in the class.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        appOpenAdManager = AppOpenAdManager(this)


        // The stored flag is copied into the companion so the interstitial methods can skip ads
        // without reading preferences again.
        val vip = AppPrefs.getBoolean("VIP", false)
        Log.d("Knitting", "isVIP from SharedPreferences-----------------------$vip")
        isVip = vip

        AppPrefs.getBoolean("had_show_help", false)

        var openDate = AppPrefs.prefs().getInt("first_open_date", 0)
        // A stored 0 means no first-open day has been saved yet, so this branch runs only on such
        // a launch.
        if (openDate == 0) {
            isFirstLaunch = true
            launchTime = System.currentTimeMillis()
            AppPrefs.putBoolean("new_ui_style", true)

            // Whole days since the Unix epoch at 86,400,000 ms per day, so a time 1.5 days after
            // the epoch stores 1.
            openDate = (System.currentTimeMillis() / (1000*60*60*24)).toInt()
            val editor = AppPrefs.prefs()
            editor.putInt("first_open_date", openDate)
            editor.apply()
        }
        // Days since the first launch. abs keeps the value non-negative if the clock reads earlier
        // than the stored day.
        val diffTime = abs((System.currentTimeMillis() / (1000*60*60*24)).toInt() - openDate)

        // Pick three editor pictures, shifting the window as days pass since the first launch
        val p1 = 21 - (diffTime % 22);
        // diffTime % 22 lies in 0..21, so p1 lies in 0..21 and the start index steps back by 3
        // each day. Day 0 gives 63 (ids 100063 to 100065, files editor64 to editor66), day 5 gives
        // 48 (editor49 to editor51), day 21 gives 0 (editor01 to editor03), and day 22 starts over
        // at 63.
        val from100000 = (if ((p1 <= 0)) 0 else p1) * 3;
        editorPictures = from100000.until(from100000+3).map { Picture(100000+it, "editor/editor" + (it + 1).toString().padStart(2, '0') + ".jpg") }
        // The banner gets the same list object, so both read the day's pictures.
        bannerPictures = editorPictures

        GlobalScope.launch(Dispatchers.IO) {
            PackageCheckCoroutine(this@KnittingApp)
        }

        val remoteConfig = Firebase.remoteConfig
        // The listener runs only after activation succeeds, so the companion defaults of 120 and
        // 30 seconds apply until then. getDouble is truncated to whole seconds, and a key with no
        // value reads as 0.
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener {
                firstLaunchBlockSeconds = (remoteConfig.getDouble("ad_closed_block_after_first_launch")).toLong()
                adIntervalSeconds = (remoteConfig.getDouble("popup_app_ad_interval")).toLong()
            }

        // The Mobile Ads SDK starts here only when the stored can_request_ads flag is true.
        if(AppPrefs.getBoolean("can_request_ads", false)) {
            initAdsInBackground()
        }

        val endTime = System.currentTimeMillis()
        Log.d("Knitting", "Application init time========${endTime - startTime}")
    }

    // ------------------ FIELDS ------------------
    @JvmField
    var appOpenAdManager: AppOpenAdManager? = null
    @JvmField
    val lifecycleObserver: LifecycleObserverAdapter = LifecycleObserverAdapter(this, 0)

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Records the most recently started activity. The other callbacks leave it unchanged.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    @JvmField
    var currentActivity: Activity? = null

    /**
     * Loaded interstitial ad.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    /**
     * Epoch milliseconds of the last interstitial shown. The starting 0 makes
     * canShowInterstitial's interval check pass.
     */
    @JvmField
    var lastInterstitialShownAt = 0L

    @JvmField
    var interstitialRequested = false
    /**
     * Set by loadRewardedAd. RewardedLoadCallback measures the time since this to space its
     * retries.
     */
    @JvmField
    var rewardedRequestedAt: Long = 0
    @JvmField
    var interstitialRequestedAt: Long = 0
    @JvmField
    var adLoadAttempts = 0

    /**
     * Loaded rewarded ad.
     */
    @JvmField
    var rewardedAd: RewardedAd? = null
    /**
     * Counts consecutive failed rewarded loads. RewardedLoadCallback raises it on each failure,
     * wraps 11 back to 1, and resets it to 0 on success.
     */
    @JvmField
    var rewardedRetryCount : Int = 0
    @JvmField
    var isFirstLaunch = false
    /**
     * Starts as construction time. onCreate resets it only on a first launch, the only case where
     * canShowInterstitial reads it.
     */
    @JvmField
    var launchTime: Long = System.currentTimeMillis()

    /**
     * With the defaults, a first launch blocks interstitials for 120 s. After that, one may show
     * only when more than 30 s have passed since lastInterstitialShownAt.
     */
    fun canShowInterstitial(): Boolean {

        if (isFirstLaunch && System.currentTimeMillis() - launchTime < (firstLaunchBlockSeconds * 1000)) {
            Log.d("Knitting", "firstLaunch-----------block ad")
            return false
        }

        return System.currentTimeMillis() - lastInterstitialShownAt > adIntervalSeconds * 1000
    }

    fun isRewardedReady(): Boolean = rewardedAd != null

    fun loadInterstitialAd() {

        // VIP users never request interstitials.
        if(isVip) return

        try {
            interstitialRequestedAt = System.currentTimeMillis()
            val adRequest = AdRequest.Builder().build()
            // The result arrives later on InterstitialLoadCallback. Exceptions thrown while
            // building or sending the request are dropped.
            InterstitialAd.load(
                this,
                this.getString(R.string.ad_angh_interstitial),
                adRequest,
                InterstitialLoadCallback(this)
            )
        } catch (_: Exception) {
        }
    }

    fun loadRewardedAd() {
        try {
            // The request time is recorded before loading. RewardedLoadCallback then either stores
            // the ad or schedules a retry.
            rewardedRequestedAt = System.currentTimeMillis()
            val rewardedRequest = AdRequest.Builder().build()
            RewardedAd.load(
                this, getString(R.string.ad_angh_rewarded),
                rewardedRequest,
                RewardedLoadCallback(this)
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Shows the ad and returns true only when the user is not VIP, an ad is loaded and
     * canShowInterstitial allows it. Otherwise it shows nothing and returns false.
     */
    fun showInterstitialAd(activity: Activity, eventRelay : FullScreenContentCallback?): Boolean {

        Log.d("Knitting", "showInterstitialAd===============${canShowInterstitial()}")
        if (!isVip && interstitialAd != null && canShowInterstitial()) {
            // A caller's callback is wrapped in AdEventRelay, and without one FullScreenAdCallback
            // is used. The 0 here marks the interstitial path; the rewarded path passes 1.
            if (eventRelay == null) interstitialAd?.fullScreenContentCallback = FullScreenAdCallback(
                this, 0
            )
            else interstitialAd?.fullScreenContentCallback =
                AdEventRelay(eventRelay, this, 0)

            interstitialAd?.show(activity)
            return true
        }
        return false
    }

    fun showRewardedAd(activity: Activity, eventRelay : FullScreenContentCallback?, onRewardListener: OnUserEarnedRewardListener?) {

        // Every call goes through a safe call on rewardedAd, so nothing happens when no ad is
        // loaded. isRewardedReady reports whether one is.
        if (eventRelay == null) rewardedAd?.setFullScreenContentCallback(
            FullScreenAdCallback(
                this, 1
            )
        )
        else rewardedAd?.setFullScreenContentCallback(AdEventRelay(eventRelay, this, 1))

        rewardedAd?.show(activity, onRewardListener)
    }

    fun initAdsInBackground() {
        // The single-thread adExecutor keeps MobileAds.initialize off the main thread and runs
        // repeated calls one after another.
        adExecutor.submit(Runnable {
            MobileAds.initialize(this, AdsInitListener(this))
        })
    }

    companion object {

        @JvmField
        var instance: KnittingApp? = null

        @JvmField
        var sessionTag: String? = null

        /** The signed-in user's uid, or null while nobody is signed in: the same value as sessionTag. */
        var userId: String?
            get() = sessionTag
            set(value) { sessionTag = value }

        /** Set by KnittingActivity.onBackPressed when a played picture is saved and left: the next home resume offers rating or sign-in once. */
        @JvmField
        var pendingPrompt: Boolean = false

        @JvmField
        var userInfoSynced: Boolean = false
        /**
         * if vip true---no ads!
         */
        @JvmField
        var isVip: Boolean = false


        @JvmField
        var helpShown: Boolean = false

        @JvmField
        var adsDisabled: Boolean = false

        @JvmField
        var adsConsentGiven: Boolean = false

        /**
         * Holds the first three editor pictures until onCreate replaces them with the day's
         * window.
         */
        @JvmField
        var editorPictures: List<Picture> = listOf<Picture>(
            Picture(100_000, "editor/editor01.jpg"),
            Picture(100_001, "editor/editor02.jpg"),
            Picture(100_002, "editor/editor03.jpg")
        )

        /** The home banner's pictures: the editor's choice of the day. */
        @JvmField
        var bannerPictures: List<Picture> = editorPictures

        @JvmField
        var firstLaunchBlockSeconds: Long = 120
        @JvmField
        var adIntervalSeconds:Long = 30

        @JvmField
        val adTimestamp = MutableLiveData<Long>(0L)

        /**
         * The rewarded load callbacks clear this on the main thread whether the load succeeded or
         * failed.
         */
        @JvmField
        val isLoadingAds = MutableLiveData<Boolean>(false)

        @JvmField
        val isAdShowing = MutableLiveData<Boolean>(false)

        /** The time the app was opened: the homes count the days between openings from it. */
        @JvmField
        val sharedEvent = MutableLiveData<Long?>()

        /** The same app-open time, as the daily sign-in dialog reads it. */
        @JvmField
        val appEvent = sharedEvent

        /**
         * Has no replay or buffer. An emit with no collectors is lost, and with collectors it
         * suspends until each one takes the value.
         */
        @JvmField
        val rewardedAdDismissed = MutableSharedFlow<Unit>()

        @JvmField
        val rewardedAdFailed = MutableSharedFlow<Unit>()

        @JvmField
        val adExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
