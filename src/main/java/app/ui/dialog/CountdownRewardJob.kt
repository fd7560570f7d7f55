package app.ui.dialog

import android.content.DialogInterface
import android.widget.TextView
import com.dradenex.ixvetix.R
import kotlinx.coroutines.delay

// Counts down before showing the ad; grants the reward directly when no ad is loaded.
suspend fun countdownRewardJob(owner: RewardAdDialogFragment, di: DialogInterface?) {
    // Shows 3, 2, 1, 0, one second each, so about four seconds pass before the reward step.
    for (i in 0..3) {
        (owner.binding!!.secondary as TextView).setText(
            String.format(
                owner.getString(R.string.coins_reward_ad_format),
                3 - i
            )
        )
        delay(1000)
    }
    if (owner.rewardedAd == null) {
        owner.rewardListener?.onUserEarnedReward(NoShowAdReward())
    } else {
        owner.rewardedAd.show(owner.requireActivity(), owner::onUserEarnedReward)
    }
    // Dismissed whether the ad was shown or the reward granted directly; di must not be null.
    di!!.dismiss()
}
