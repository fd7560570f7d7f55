/*
 * Receives the result of each rewarded load started by KnittingApp.loadRewardedAd and writes it
 * back into the app. A loaded ad is stored, gets its default full-screen and paid-event listeners,
 * and the retry count is reset. A failure schedules another load after a delay that grows with
 * each consecutive failure.
 */
package com.dradenex.ixvetix

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import revenue.PaidEventReporter

class RewardedLoadCallback
/**
 * Create the LoadCallback for a new RewardedAd
 *
 * @param app the application used to retry loading the rewarded ad
 */(@JvmField val app: KnittingApp) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        Log.d("Knitting", "RewardedAd was loaded.======${app.rewardedRetryCount}")
        app.rewardedAd = rewardedAd

        // LiveData setValue must run on the main thread, so the flag is cleared through a
        // main-dispatcher coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            KnittingApp.isLoadingAds.value = false
        }

        app.rewardedRetryCount = 0
        // This default callback uses 1 for the rewarded path. showRewardedAd replaces it when a
        // caller passes its own callback.
        app.rewardedAd?.setFullScreenContentCallback(FullScreenAdCallback(app, 1))
        app.rewardedAd?.setOnPaidEventListener(PaidEventReporter(rewardedAd, 15))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("Knitting", "RewardedAd FailedToLoad!!!-------${app.rewardedRetryCount}")
        // Keep an ad that is already loaded.
        if (app.rewardedAd != null) return
        // Ad hasn't loaded.
        app.rewardedAd = null
        GlobalScope.launch(Dispatchers.Main) {
            KnittingApp.isLoadingAds.value = false
        }

        // The count runs 1 to 10 and then wraps, so the delay of 3000 ms times the count spans 3 s
        // to 30 s. With count 2 the delay is 6000 ms: a failure 1200 ms after the request waits
        // out the rest through AppDelayCoroutine, while one after 5800 ms reloads at once.
        if (++app.rewardedRetryCount > 10) app.rewardedRetryCount = 1
        val timePass = System.currentTimeMillis() - app.rewardedRequestedAt
        val newDelay = 3000 * app.rewardedRetryCount
        if (timePass < newDelay - 500 && newDelay > 500) {
            GlobalScope.launch(Dispatchers.Main) {
                AppDelayCoroutine(newDelay, timePass, app).run()
            }
        } else {
            app.loadRewardedAd()
        }
    }
}
