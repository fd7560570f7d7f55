package app.ui.dialog

import android.view.View
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import kotlinx.coroutines.delay

/**
 * Shows the sign-in state once the stored dates are loaded: the sign button stays visible while a
 * reward, an ad make-up or a restart is open, and its label names the last two.
 */
fun updateText(canWatchAd: Boolean, fragment: BeansState, canSignNow: Boolean) {
    val button = fragment.actionButton
    button?.visibility = if (fragment.hasReward || canWatchAd || canSignNow) View.VISIBLE else View.GONE
    if (canWatchAd) {
        button?.setText(R.string.work_cost_empty)
    } else if (canSignNow) {
        button?.setText(R.string.work_cost_locked)
    }
    fragment.refreshDays(false)
}

/**
 * The make-up for a missed day: plays the rewarded ad when one is loaded, then brings the sign
 * button back after 800 ms so today can be claimed.
 */
suspend fun watchAdSign(fragment: BeansState) {
    val app = KnittingApp.instance
    if (app != null && app.isRewardedReady()) {
        app.showRewardedAd(fragment.requireActivity(), null, null)
    }
    delay(800L)
    fragment.actionButton?.visibility = View.VISIBLE
}
