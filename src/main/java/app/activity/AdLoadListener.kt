/*
 * Passes Google Mobile Ads banner load events to the target object, which is read according to
 * mode. Mode 0 casts it to AdBannerActivity and mounts that activity's ad view; any other mode
 * casts it to AdFragment and calls setupBannerAd. A target that does not match its mode fails with
 * a ClassCastException at the cast.
 */
package app.activity

import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ui.ads.AdFragment

class AdLoadListener(
    private val target: Any,
    private val mode: Int
) : AdListener() {

    override fun onAdLoaded() {
        when (mode) {
            0 -> {
                val activity = target as AdBannerActivity
                // Clearing the container first means repeated loads leave only the current ad view
                // in it, rather than stacking views.
                if (activity.adContainer.childCount > 0) {
                    activity.adContainer.removeAllViews()
                }
                // The ad view may still be attached to an earlier container
                if (activity.adView?.parent != null) {
                    (activity.adView?.parent as ViewGroup).removeView(activity.adView)
                }
                // addView throws if the view still has a parent, which is why the view is detached
                // above.
                activity.adContainer.addView(activity.adView)
            }
            else -> {
                Log.d("Knitting", "===============loadedBannerAd======")
                val adFragment = target as AdFragment
                adFragment.setupBannerAd()
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (mode) {
            0 -> {
                super.onAdFailedToLoad(adError)
                Log.d("Knitting", "===============onAdFailedToLoad======${adError.message}")
            }
            else -> {
                super.onAdFailedToLoad(adError)
                Log.d("Knitting", "===============onAdFailedToLoad======${adError.message}")
            }
        }
    }
}
