package com.dradenex.ixvetix

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/** Manages loading of the app open ad. */
class AppOpenAdManager(val app: KnittingApp) {
    var ad: AppOpenAd? = null
    var isLoading: Boolean = false
    var isShowing: Boolean = false

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    var loadTimeMillis: Long = 0
    /** Request an ad. */
    fun loadAd(context: Context) {
      if (KnittingApp.isVip) return
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || (ad != null && Date().time - loadTimeMillis < 4 * 60 * 60 * 1000)) {
            return
        }
        // Set before the request so repeated calls return early until AppOpenLoadCallback clears
        // it on success or failure.
        isLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context, "ca-app-pub-0000000000000000/0000000000",
          request,
        AppOpenLoadCallback(this, app)
        )
    }

}
