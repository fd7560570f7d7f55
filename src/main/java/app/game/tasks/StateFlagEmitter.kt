package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel

/** Clears the pending dialog and resets its visibility flag. */
internal suspend fun GameViewModel.StateFlagEmitter() {
    // The dialog is cleared before its visibility flag is set to false.
    pendingDialog.emit(null)
    isDialogVisible.emit(false)
}
