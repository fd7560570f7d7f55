/*
 * Reacts to an earned reward on the knitting screen. Kind 2 marks the view model dirty, refreshes
 * the overlay hint, hides the bottom sheet and logs an analytics event, and it swallows any
 * exception. Every other kind either starts the reward animation with 200 at once, when the item
 * is a NoShowAdReward, or stores 200 in lastHintStep for GameAdCallback to use when the ad is
 * dismissed. The state is then saved on the IO dispatcher.
 */
package com.dradenex.ixvetix

import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.dialog.NoShowAdReward
import guide.TutorialBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardListener(activity: KnittingActivity, kind: Int) : OnUserEarnedRewardListener, TutorialBuilder.GuideListener {

    val activity = activity
    val kind = kind

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        when (kind) {
            2 -> try {
                activity.viewModel.isDirty = true
                activity.binding.knittingView.updateOverlayHint()
                activity.standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                activity.firebaseAnalytics.logEvent("view_video_lucky_wheel", null)
            } catch (e: Exception) {
            }
            else -> {
                // Kind 5 passed to ActivityAction falls into its default branch, which shows
                // labels when something is selected.
                if (rewardItem is NoShowAdReward) {
                    activity.binding.knittingView.animateReward(activity.viewModel.stateLiveData.value ?: 0,
                        200, ActivityAction(activity, 5))
                } else {
                    activity.viewModel.lastHintStep = 200
                }
                activity.viewModel.let { viewModel ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        // The save is launched without waiting, so it can finish before the
                        // animation ends or before the ad is dismissed.
                        viewModel.saveState()
                    }
                }
            }
        }
    }

    /** A guide shown with this listener was closed; the guide itself remembers it was shown. */
    override fun onDismiss(view: android.view.View?) {
    }
}
