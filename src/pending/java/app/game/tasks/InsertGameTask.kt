package app.game.tasks

import app.board.encoding.BoardEncoder
import app.board.entity.BoardEntity
import app.board.model.BoardCell
import puzzle.Cage
import app.game.model.Difficulty
import puzzle.GameVariant
import com.dradenex.sudoku.ui.game.GameViewModel
import kotlin.jvm.internal.Ref
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Inserts a new board row; the value returned by insert is written into elapsed, while start
 * becomes the stored elapsed.
 */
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
    // Both boards use the same encoder instance.
    elapsed.element = viewModel.repository.boardDao.insert(
        BoardEntity(
            id = 0L,
            initialBoard = encoder.encode(initialData),
            solvedBoard = encoder.encode(solvedBoard),
            difficulty = difficulty,
            type = gameVariant,
            elapsed = start,
            // Cages are stored as JSON, only for variants that have them
            cages = if (cageList != null) {
                // Cage list goes to a JSON string; a null list stores null.
                Json { ignoreUnknownKeys = true }.encodeToString(cageList)
            } else {
                null
            }
        )
    )
}
