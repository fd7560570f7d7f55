package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel

/**
 * Number input of the game toolbar. Kind 0 (tap) chooses the number to write, or clears the
 * choice when it is tapped again; kind 1 (long tap) highlights the cells holding that number, or
 * clears the highlight.
 */
class ViewModelInputHandler(@JvmField val viewModel: GameViewModel, @JvmField val kind: Int) : (Int) -> Unit {
    override fun invoke(number: Int) {
        when (kind) {
            0 -> viewModel.selectedNumber.intValue = if (viewModel.selectedNumber.intValue == number) 0 else number
            else -> viewModel.highlightValue.intValue = if (viewModel.highlightValue.intValue == number) 0 else number
        }
    }
}
