package com.dradenex.ixvetix

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Mode 0 handles the interstitial ad and any other mode handles the rewarded ad; the mode never
 * changes per instance.
 */
class FullScreenAdCallback(val app: KnittingApp, val mode: Int) :
  FullScreenContentCallback() {
  override fun onAdClicked() {
    when (mode) {
      0 -> Log.d("Knitting", "Ad was clicked.")
      else -> Log.d("Knitting", "Ad was clicked.")
    }
  }

  override fun onAdDismissedFullScreenContent() {
    when (mode) {
      0 -> {
        Log.d("Knitting", "Ad dismissed fullscreen content.")
        // An interstitial ad object can be shown only once, so the reference is dropped before
        // preloading another.
        app.interstitialAd = null
        // Preload the next interstitial ad.
        app.loadInterstitialAd()
        // This restarts the 60-second gap that LifecycleObserverAdapter waits for before showing
        // the app-open ad.
        app.lastInterstitialShownAt = System.currentTimeMillis()
      }
      else -> {
        Log.d("Knitting", "Ad dismissed fullscreen content.")
        app.rewardedAd = null
        // While true, the app-open ad is not shown; clearing it on dismissal or failure lets that
        // ad appear again.
        app.interstitialRequested = false
        GlobalScope.launch(Dispatchers.Main) {
          disableFlag()
        }
        // Preload the next rewarded ad.
        app.loadRewardedAd()
      }
    }
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    when (mode) {
      0 -> {
        // Called when ad fails to show.
        Log.e("Knitting", "Ad failed to show fullscreen content.")
        app.interstitialAd = null
        // Preload the next interstitial ad.
        app.loadInterstitialAd()
      }
      else -> {
        // Called when ad fails to show.
        Log.e("Knitting", "Ad failed to show fullscreen content.")
        app.rewardedAd = null
        app.interstitialRequested = false
        GlobalScope.launch(Dispatchers.Main) {
          disableFlagSync()
        }
        // Preload the next rewarded ad.
        app.loadRewardedAd()
      }
    }
  }

  override fun onAdImpression() {
    when (mode) {
      0 -> {
        // Called when an impression is recorded for an ad.
        Log.d("Knitting", "Ad recorded an impression.")
        // Show, impression and dismissal all stamp the time, so the 60-second gap counts from the
        // latest of them.
        app.lastInterstitialShownAt = System.currentTimeMillis()
      }
      else -> {
        // Called when an impression is recorded for an ad.
        Log.d("Knitting", "Ad recorded an impression.")
        app.interstitialRequested = true
      }
    }
  }

  override fun onAdShowedFullScreenContent() {
    when (mode) {
      0 -> {
        // Called when ad is shown.
        Log.d("Knitting", "Ad showed fullscreen content.")
        app.lastInterstitialShownAt = System.currentTimeMillis()
      }
      else -> {
        // Called when ad is shown.
        Log.d("Knitting", "Ad showed fullscreen content.")
        // Set on both show and impression, so the app-open ad stays blocked whichever callback
        // arrives first.
        app.interstitialRequested = true
      }
    }
  }
}

/** Clears KnittingApp.isLoadingAds once a rewarded ad is dismissed: runs DisableFlagCoroutine. */
@Suppress("UNCHECKED_CAST")
suspend fun disableFlag() = coroutineScope {
  (DisableFlagCoroutine(2, null) as suspend CoroutineScope.() -> Any?)(this)
}

/** Clears KnittingApp.isLoadingAds once a rewarded ad fails to show: runs DisableFlagSyncCoroutine. */
@Suppress("UNCHECKED_CAST")
suspend fun disableFlagSync() = coroutineScope {
  (DisableFlagSyncCoroutine(2, null) as suspend CoroutineScope.() -> Any?)(this)
}
