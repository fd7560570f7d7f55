/*
 * Runs once the Mobile Ads SDK reports that initialization is complete: it posts true to
 * isAdShowing, starts loading the rewarded, interstitial and app-open ads, and then records that
 * ads may be requested.
 */
package com.dradenex.ixvetix

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import app.ui.ViewBinder

class AdsInitListener(private val app: KnittingApp) :
    OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.d("Knitting", "MobileAds.initialize------")
        KnittingApp.isAdShowing.postValue(true)
        app.loadRewardedAd()
        app.loadInterstitialAd()
        app.appOpenAdManager?.loadAd(app)
        ViewBinder.putBoolean("can_request_ads", true)
    }
}
