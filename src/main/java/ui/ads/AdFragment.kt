/*
 * Base fragment that owns one banner AdView. Subclasses call createAdView with a width and then
 * loadBannerAd, and the view is paused, resumed and destroyed along with the fragment. adRequested
 * stops a view from loading twice; onDestroyView resets both fields so a recreated view can be
 * built and loaded again.
 */
package ui.ads

import android.util.Log
import androidx.fragment.app.Fragment
import app.activity.AdLoadListener
import com.dradenex.ixvetix.KnittingApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

abstract class AdFragment : Fragment() {
    var adView: AdView? = null
    var adRequested = false

    abstract fun setupBannerAd()

    fun createAdView(width: Int) {
        // No view is built for VIP users or when one already exists.
        if (adView == null && !KnittingApp.isVip) {
            val size = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(requireActivity(), width)
            Log.d("Knitting", "adSize===============$size======")
            adView = AdView(requireActivity())
            adView?.setAdSize(size)
            adView?.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            adView?.adListener = AdLoadListener(this, 1)
            adView?.setOnPaidEventListener(revenue.PaidEventReporter(adView, 5))
        }
    }

    fun loadBannerAd() {
        // Loads only after createAdView has made a view and while the app's ad-showing flag is
        // true.
        if (!adRequested && adView != null && KnittingApp.isAdShowing.value == true) {
            adRequested = true
            Log.d("Knitting", "===============loadBannerAd")
            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adView?.destroy()
        adView = null
        adRequested = false
    }

    /**
     * onPause and onResume are final, so subclasses cannot skip passing these events to the ad
     * view.
     */
    final override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    final override fun onResume() {
        adView?.resume()
        super.onResume()
    }
}
