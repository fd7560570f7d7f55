/*
 * Runs one of three fragment actions chosen by id: 0 returns the activity-scoped
 * KnittingViewModel, 1 dismisses the fragment, and any other id finishes the puzzle. Finishing
 * either animates the activity to its last point and then runs ActivityAction kind 3, or doubles
 * the view model's progress. In both cases it logs sudoku_success and dismisses.
 */
package app.game.ui

import androidx.lifecycle.ViewModelProvider
import com.dradenex.ixvetix.ActivityAction
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import puzzle.GameVariant

class KnittingScreenAction(
    private val fragment: ProgressInsertAdapter,
    private val id: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                val activity = fragment.requireActivity()
                return ViewModelProvider(activity).get(KnittingViewModel::class.java)
            }
            1 -> {
                fragment.dismiss()
                return Unit
            }
            else -> {
                val args = fragment.getArguments()
                // Missing arguments, or a gameType of 0 (also the default when the key is absent),
                // select 6x6; any other value, such as 1, selects 9x9.
                val initialProgress = if (args != null && args.getInt("gameType", 0) == 0) {
                    GameVariant.Default6x6
                } else {
                    GameVariant.Default9x9
                }
                if (initialProgress == GameVariant.Default6x6) {
                    val knittingActivity = fragment.getActivity() as KnittingActivity
                    val point = knittingActivity.viewModel.lastPoint
                    // With no last point nothing animates, but the event is still logged and the
                    // fragment is dismissed.
                    if (point != null) {
                        knittingActivity.animateToPoint(point) { ActivityAction(knittingActivity, 3).invoke() }
                    }
                } else {
                    val knittingViewModel = fragment.viewModelLazy.value
                    // For example, a progress of 5 becomes 10.
                    knittingViewModel.progressLiveData.value = knittingViewModel.currentProgress() * 2
                }
                Firebase.analytics.logEvent("sudoku_success", null)
                fragment.dismiss()
                return Unit
            }
        }
    }
}
