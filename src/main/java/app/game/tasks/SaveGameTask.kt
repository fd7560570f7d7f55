/*
 * Encodes the given board into the stored entity's solvedBoard field and updates that row.
 */
package app.game.tasks

import engine.BoardEncoder
import board.BoardCell
import com.dradenex.sudoku.ui.game.GameViewModel

suspend fun GameViewModel.saveGame(list: ArrayList<List<BoardCell>>) {
    dbHolder.repository.boardDao.update(
        boardEntity.copy(
            solvedBoard = BoardEncoder().encode(list),
        )
    )
}
