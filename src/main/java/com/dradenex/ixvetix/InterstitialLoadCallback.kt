/*
 * Handles interstitial load results for KnittingApp. A loaded ad is stored, the attempt counter is
 * reset, and its show and paid-event callbacks are attached. A failed load retries with a back-off
 * of three seconds per attempt.
 */
package com.dradenex.ixvetix

import android.util.Log
import revenue.PaidEventReporter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InterstitialLoadCallback( val app: KnittingApp) :
  InterstitialAdLoadCallback() {
  override fun onAdLoaded( ad: InterstitialAd) {
    Log.d(
      "Knitting", "InterstitialAd was loaded===============${app.adLoadAttempts}"
    )
    app.interstitialAd = ad
    app.adLoadAttempts = 0


    ad.fullScreenContentCallback = FullScreenAdCallback(app, 0)

    app.interstitialAd?.setOnPaidEventListener(
      PaidEventReporter(ad, 14)
    )
  }

  override fun onAdFailedToLoad( adError: LoadAdError) {


    Log.d("Knitting", "InterstitialAd FailedToLoad!!!-------${app.adLoadAttempts}")
    // An ad that is already in place ends the retry chain.
    if (app.interstitialAd != null) return
    app.interstitialAd = null

    // Attempts run from 1 to 10 and then wrap back to 1, so the delay never exceeds 30 seconds.
    app.adLoadAttempts++
    if (app.adLoadAttempts > 10) {
      app.adLoadAttempts = 1
    }

    val elapsedTime = System.currentTimeMillis() - app.interstitialRequestedAt
    val delay = app.adLoadAttempts * 3 * 1000
    // Example: attempt 2 gives 6000 ms. If 1000 ms have passed since the request, the retry waits
    // the remaining 5000 ms; otherwise it reloads at once.
    if (elapsedTime < delay - 500 && delay > 500) {
      // Retry once the delay for this attempt, which grows with each attempt, has passed
      GlobalScope.launch(Dispatchers.Main) {
        retryInterstitialDelay(delay, elapsedTime, app)
      }
    } else {
      app.loadInterstitialAd()
    }

  }
}
