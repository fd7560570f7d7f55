/*
 * Extension that reloads the view model's board by calling loadBoard.
 */
package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel

suspend fun GameViewModel.loadBoardAgain() {
    loadBoard()
}
