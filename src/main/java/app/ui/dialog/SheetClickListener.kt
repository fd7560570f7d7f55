/*
 * Handles clicks from CompletionDialog, with clickAction choosing the response: 0 posts the
 * current gridSpacing to progressLiveData, 1 asks the activity for a sudoku dialog with argument
 * 1, and any other value expands the bottom sheet.
 */
package app.ui.dialog

import android.view.View
import android.widget.Toast
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.RewardFlagListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

class SheetClickListener(
    val fragment: CompletionDialog,
    val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.clickAction) {
            0 -> {
                // VIP users get the value posted at once. Others watch a rewarded ad when one is
                // ready; with no ad ready, the value is posted only if the network is available.
                val level = fragment.viewModel.gridSpacing
                if (KnittingApp.isVip) {
                    fragment.viewModel.progressLiveData.value = (level)
                } else if (KnittingApp.instance!!.isRewardedReady()) {
                    // noAd is shared by the ad callback and the reward flag listener, so both see
                    // the same flag.
                    val noAd = Ref.BooleanRef()
                    KnittingApp.instance!!.showRewardedAd(
                        fragment.requireActivity(),
                        RewardAdCallback(noAd, fragment, level), RewardFlagListener(noAd, 1)
                    )
                } else {
                    if ((fragment.requireActivity() as KnittingActivity).isNetworkAvailable()) {
                        fragment.viewModel.progressLiveData.value = (level)
                    } else {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(fragment.requireActivity(), R.string.network_error, 1).show()
                    }
                }
            }

            1 -> (fragment.requireActivity() as KnittingActivity).showSudokuDialog(1)
            else -> fragment.standardBottomSheetBehavior
                .setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
