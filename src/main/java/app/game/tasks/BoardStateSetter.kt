package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel

/** Copies the board entity's type and difficulty into state. */
internal suspend fun GameViewModel.BoardStateSetter() {
    // Runs on the main dispatcher before the board is parsed, so the type is set first.
    gameType = boardEntity.type
    difficulty = boardEntity.difficulty
}
