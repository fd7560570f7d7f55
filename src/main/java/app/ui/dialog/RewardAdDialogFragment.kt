/*
 * Shows a dimmed dialog offering a coin reward for watching a rewarded interstitial ad.
 * onCreateDialog binds three text views, fills the reward and countdown text, and attaches
 * DialogShowListener type 0. Once the dialog is visible, that listener runs countdownRewardJob.
 * The job shows rewardedAd through onUserEarnedReward or, with no ad, grants the reward to
 * rewardListener directly, then dismisses.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.dialog.RewardAdBinding as AppContext
import app.navigation.NavUiHelper
import app.ui.ViewBinder
import com.dradenex.ixvetix.KnittingCancelListener
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.RewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import dagger.hilt.android.AndroidEntryPoint
import palette.ActionClickListener

@AndroidEntryPoint
class RewardAdDialogFragment(val rewardedAd: RewardedInterstitialAd? = null) : DialogFragment() {

    /**
     * Public so countdownRewardJob can update the secondary text; that job dereferences it with
     * !!, so the countdown must not run past onDestroyView.
     */
    var binding: AppContext? = null
    /**
     * Receives the reward from both the ad callback and the no-ad path; when null, the reward goes
     * nowhere.
     */
    var rewardListener: RewardListener? = null
    var preferences: KnittingCancelListener? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(2131492965, null, false)
        // Bind the inflated layout; the first missing child view is reported by its id.
        var missingId = 2131296358
        val labelView = ViewBinder.findChildView(2131296358, view) as TextView?
        if (labelView != null) {
            missingId = 2131296486
            val actionView = ViewBinder.findChildView(2131296486, view) as TextView?
            if (actionView != null) {
                missingId = 2131297279
                val messageView = ViewBinder.findChildView(2131297279, view) as TextView?
                if (messageView != null) {
                    binding = AppContext(view as LinearLayout, labelView, actionView, messageView)
                    actionView.setOnClickListener(ActionClickListener(this, 18))
                    (binding!!.secondary as TextView).text =
                        String.format(getString(R.string.coins_reward_ad_format), 5)
                    (binding!!.primary as TextView).text =
                        NavUiHelper.formatWithCommas(200) + getString(R.string.text_pro_coins)
                    val builder = AlertDialog.Builder(requireActivity()).setView(binding!!.root as LinearLayout)
                    val dialog = builder.create()
                    val params: WindowManager.LayoutParams = dialog.window!!.attributes
                    params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    params.dimAmount = 0.9f
                    dialog.window!!.setAttributes(params)
                    // The show listener starts the countdown, not onCreateDialog itself, so the
                    // timer begins only once the dialog is visible.
                    dialog.setOnShowListener(DialogShowListener(this, 0))
                    dialog.show()
                    return dialog
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Forwards the ad SDK's reward item to rewardListener; it is passed as a method reference to
     * show, so it runs only when the user earns the reward.
     */
    fun onUserEarnedReward(rewardItem: RewardItem) {
        rewardListener?.onUserEarnedReward(rewardItem)
    }
}
