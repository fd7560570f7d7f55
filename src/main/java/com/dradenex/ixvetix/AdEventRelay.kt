/*
 * Passes Google Mobile Ads full-screen events on to another callback and keeps the app object's ad
 * state current. For the app's own ads, a dismissal or a failed show clears the stored ad, resets
 * interstitialRequested and loads a replacement at once, so a new ad is already loading before the
 * next show. Impressions and shows set interstitialRequested, and for interstitials they also
 * stamp lastInterstitialShownAt. Dismissals and failures of the rewarded ad are also announced on
 * KnittingApp's shared flows. The mediation form forwards only close and open events to its
 * listener and leaves the rest to the base callback.
 */
package com.dradenex.ixvetix

import android.util.Log
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Full-screen ad callback: kind 0 wraps the app's interstitial ad, kind 1 its rewarded ad,
 * kind 2 reports to a mediation interstitial listener.
 */
class AdEventRelay private constructor(
    val kind: Int,
    val delegate: Any,
    val owner: Any
) : FullScreenContentCallback() {

    /**
     * Pass variant 0 for an interstitial or 1 for a rewarded ad. Any other value falls into the
     * mediation branches, which cast owner to MediationInterstitialListener.
     */
    constructor(callback: FullScreenContentCallback, app: KnittingApp, variant: Int) : this(variant, callback, app)

    /**
     * Kind is fixed at 2. The adapter is kept in delegate and handed back to the listener as the
     * source of each forwarded event.
     */
    constructor(callback: AbstractAdViewAdapter, listener: MediationInterstitialListener) : this(2, callback, listener)

    override fun onAdClicked() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "Ad was clicked.")
                (delegate as FullScreenContentCallback).onAdClicked()
            }
            1 -> (delegate as FullScreenContentCallback).onAdClicked()
            else -> super.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "Ad dismissed fullscreen content.")
                (owner as KnittingApp).let {
                    // The old ad's callback is detached before the reference is dropped, so that
                    // ad can no longer call back into this relay. The flag is cleared before
                    // loadInterstitialAd runs.
                    it.interstitialAd?.fullScreenContentCallback = null
                    it.interstitialAd = null
                    it.interstitialRequested = false
                    it.loadInterstitialAd()
                }
                (delegate as FullScreenContentCallback).onAdDismissedFullScreenContent()
                (owner as KnittingApp).lastInterstitialShownAt = System.currentTimeMillis()
            }
            1 -> {
                (owner as KnittingApp).rewardedAd = null
                (owner as KnittingApp).interstitialRequested = false
                // emit suspends, so it runs in a new main-thread coroutine. This method returns
                // without waiting for collectors, so loadRewardedAd and the delegate call below
                // can run before the emission completes.
                GlobalScope.launch(Dispatchers.Main) { KnittingApp.rewardedAdDismissed.emit(Unit) }
                (owner as KnittingApp).loadRewardedAd()
                (delegate as FullScreenContentCallback).onAdDismissedFullScreenContent()
            }
            else -> {
                (owner as MediationInterstitialListener).onAdClosed(delegate as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> {
                Log.e("Knitting", "Ad failed to show fullscreen content.")
                (owner as KnittingApp).let {
                    // The cleanup matches the dismissal path, except that lastInterstitialShownAt
                    // stays unchanged because nothing was shown.
                    it.interstitialAd?.fullScreenContentCallback = null
                    it.interstitialAd = null
                    it.interstitialRequested = false
                    it.loadInterstitialAd()
                }
                (delegate as FullScreenContentCallback).onAdFailedToShowFullScreenContent(error)
            }
            1 -> {
                (owner as KnittingApp).rewardedAd = null
                (owner as KnittingApp).interstitialRequested = false
                GlobalScope.launch(Dispatchers.Main) { KnittingApp.rewardedAdFailed.emit(Unit) }
                (owner as KnittingApp).loadRewardedAd()
                (delegate as FullScreenContentCallback).onAdFailedToShowFullScreenContent(error)
            }
            else -> super.onAdFailedToShowFullScreenContent(error)
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "Ad recorded an impression.")
                (delegate as FullScreenContentCallback).onAdImpression()
                (owner as KnittingApp).let {
                    // Both the impression and the show stamp the time, so the later of the two
                    // events sets the final value.
                    it.lastInterstitialShownAt = System.currentTimeMillis()
                    it.interstitialRequested = true
                }
            }
            1 -> {
                (delegate as FullScreenContentCallback).onAdImpression()
                (owner as KnittingApp).interstitialRequested = true
            }
            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "Ad showed fullscreen content.")
                (delegate as FullScreenContentCallback).onAdShowedFullScreenContent()
                (owner as KnittingApp).let {
                    it.lastInterstitialShownAt = System.currentTimeMillis()
                    it.interstitialRequested = true
                }
            }
            1 -> {
                (delegate as FullScreenContentCallback).onAdShowedFullScreenContent()
                (owner as KnittingApp).interstitialRequested = true
            }
            else -> {
                (owner as MediationInterstitialListener).onAdOpened(delegate as AbstractAdViewAdapter)
            }
        }
    }

}
