/*
 * Click handler for the celebration unlock button of DemoDialogFragment3. A non-VIP user in the ad
 * flow must watch a rewarded ad. The unlock time and flag are set only in the earned-reward
 * callback, while the dialog closes as soon as the ad is shown. Otherwise the unlock happens at
 * once, and outside the ad flow the "try_celebration" preference is set.
 */
package app.ui.dialog

import android.util.Log
import android.view.View
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.dradenex.ixvetix.KnittingApp
import app.ui.ViewBinder

class RewardButtonListener(val adFlow: Boolean, val dialog: DemoDialogFragment3) :
    View.OnClickListener {
    override fun onClick(p0: View) {
        if (!KnittingApp.isVip && adFlow) {
            if (KnittingApp.instance!!.isRewardedReady()) {
                KnittingApp.instance!!.showRewardedAd(
                    dialog.requireActivity(),
                    null,
                    OnUserEarnedRewardListener {
                        dialog.viewModel.celebrationUnlockTime = System.currentTimeMillis()
                        dialog.viewModel.celebrationEnabled.setValue(true)
                    }
                )
                dialog.dismiss()
            } else {
                // The dialog stays open here, so the user can tap again once an ad has loaded.
                Log.d("Knitting", "The rewarded ad wasn't ready yet.")
            }
        } else {
            dialog.viewModel.celebrationUnlockTime = System.currentTimeMillis()
            dialog.viewModel.celebrationEnabled.setValue(true)
            if (!adFlow) {
                dialog.requireContext()
                ViewBinder.putBoolean("try_celebration", true)
            }
            dialog.dismiss()
        }
    }
}
