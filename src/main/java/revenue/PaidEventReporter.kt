package revenue

import android.os.Bundle
import com.dradenex.ixvetix.KnittingApp
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports a paid ad impression to analytics; [kind] tells which ad paid (14 interstitial,
 * 15 rewarded).
 */
class PaidEventReporter(val ad: Any?, val kind: Int) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        val app = KnittingApp.instance ?: return
        FirebaseAnalytics.getInstance(app).logEvent("paid_ad_impression", Bundle().apply { putInt("ad_kind", kind) })
    }
}
