package com.dradenex.ixvetix

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

class AppOpenLoadCallback(
    val manager: AppOpenAdManager,
    val app: KnittingApp
) : AppOpenAd.AppOpenAdLoadCallback() {

    /** Called when an app open ad has loaded. */
    override fun onAdLoaded(ad: AppOpenAd) {
        // Storing the load time with the ad lets AppOpenAdManager reuse it for four hours from
        // now.
        manager.ad = ad
        manager.isLoading = false
        manager.loadTimeMillis = Date().time
        Log.d("Knitting", "onAdLoaded.")
    }

    /** Called when an app open ad has failed to load. */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Clearing isLoading first is required, or the retried loadAd would return at once without
        // sending a request.
        manager.isLoading = false
        Log.d("Knitting", "=====openAD FailedToLoad: ${loadAdError.message}")
        // Retry loading after a short pause.
        GlobalScope.launch(Dispatchers.Main) {
            delay(3333 )
            manager.loadAd(app)
        }
    }
}
