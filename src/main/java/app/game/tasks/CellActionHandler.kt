package app.game.tasks

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import app.game.ui.BoardCell
import com.dradenex.sudoku.ui.game.GameViewModel

/**
 * Tap (mode 0) and long-tap (any other mode) handler for a board cell.
 */
class CellActionHandler(
    val viewModel: GameViewModel,
    val view: View,
    val hapticsEnabled: MutableState<Boolean>,
    val mode: Int,
) : (BoardCell) -> Unit {

    override fun invoke(cell: BoardCell) {
        when (mode) {
            0 -> {
                viewModel.onCellAction(cell, hapticsEnabled.value, false)
                // Haptic feedback and the completion check run only while the game is not over,
                // after the tap has been applied.
                if (!viewModel.isGameOver()) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    viewModel.checkCompletion()
                }
            }
            else -> {
                // The long-tap vibrates only when onCellAction returns true. The third argument is
                // what separates it from a plain tap.
                if (viewModel.onCellAction(cell, hapticsEnabled.value, true)) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }
        }
    }
}
