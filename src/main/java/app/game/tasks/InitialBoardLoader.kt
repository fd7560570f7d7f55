package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel
import engine.BoardParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import puzzle.Cage

/**
 * Parses the initial board and marks its givens. When a solution is stored, parses it, loads the
 * cages and copies the givens onto it; otherwise runs [MissingSolutionHandler] on the main thread.
 */
internal suspend fun GameViewModel.InitialBoardLoader(generator: BoardParser) {
    val entity = boardEntity
    initialBoard = generator.parse(entity.puzzle, entity.type).toMutableList()
    // Any nonzero value counts as a given; zero marks an empty cell.
    initialBoard.forEach { row -> row.forEach { cell -> cell.isGiven = cell.value != 0 } }
    // A blank solution or the string "0" means no solution is stored.
    if (!boardEntity.solution.isBlank() && boardEntity.solution != "0") {
        solutionBoard = generator.parse(boardEntity.solution, boardEntity.type)
        boardEntity.cagesJson?.let { s ->
            cages = Gson().fromJson(s, object : TypeToken<List<Cage>>() {}.type)
        }
        for (r in solutionBoard.indices) {
            // Both loops use the row count, so the board is treated as square.
            for (c in solutionBoard.indices) {
                // Copying the givens keeps the solution board matching the puzzle.
                solutionBoard[r][c].isGiven = initialBoard[r][c].isGiven
            }
        }
    } else {
        withContext(Dispatchers.Main) { MissingSolutionHandler() }
    }
}
