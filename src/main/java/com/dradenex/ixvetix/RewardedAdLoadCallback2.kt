/*
 * Receives the result of a rewarded interstitial ad load for the knitting screen.
 */
package com.dradenex.ixvetix

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardedAdLoadCallback2(val activity: KnittingActivity) :
    RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // A failed load hands off to AdRetryLambda on the main dispatcher. It counts the failure
        // and, for the first four, clears isStarted after 15 s.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            AdRetryLambda(activity).invoke(this)
        }
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        // Keeps the ad for later showing and clears isStarted. Its full-screen events then go to
        // the kind 2 GameAdCallback.
        activity.interstitialAd = ad
        activity.isStarted = false
        ad.fullScreenContentCallback = GameAdCallback(activity,2)
    }
}
