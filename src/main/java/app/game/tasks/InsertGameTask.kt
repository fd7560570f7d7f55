/*
 * Encodes both boards and saves them as a new BoardEntity row, together with the difficulty, the
 * variant and, for Killer variants, the cages as JSON.
 */
package app.game.tasks

import engine.BoardEncoder
import entity.BoardEntity
import board.BoardCell
import puzzle.Cage
import app.game.model.Difficulty
import puzzle.GameVariant
import com.dradenex.sudoku.ui.game.GameViewModel
import kotlin.jvm.internal.Ref
import com.google.gson.Gson

suspend fun insertGame(
    elapsed: Ref.LongRef,
    viewModel: GameViewModel,
    initialData: ArrayList<List<BoardCell>>,
    solvedBoard: ArrayList<List<BoardCell>>,
    difficulty: Difficulty,
    gameVariant: GameVariant,
    start: Long,
    cages: Ref.ObjectRef<List<Cage>?>,
) {
    val encoder = BoardEncoder()
    val cageList = cages.element
    // Whatever the DAO's insert returns is written into the caller's elapsed ref, and folderId
    // receives start.
    elapsed.element = viewModel.repository.boardDao.insert(
        BoardEntity(
            uid = 0L,
            initialBoard = encoder.encode(initialData),
            solvedBoard = encoder.encode(solvedBoard),
            difficulty = difficulty,
            type = gameVariant,
            folderId = start,
            // Cages are stored as JSON, only for variants that have them
            killerCages = if (cageList != null) {
                Gson().toJson(cageList)
            } else {
                null
            }
        )
    )
}
