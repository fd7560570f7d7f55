package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel
import engine.BoardParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.game.model.Difficulty

/**
 * Loads the board of the last continuable saved game for [step], or creates a new board whose
 * difficulty depends on the number of completed games. Then prepares the board state and calls
 * [GameViewModel.onGameLoaded].
 */
internal suspend fun GameViewModel.GameStartLoader(
    step: GameStartArgs,
    generator: BoardParser,
) {
    val boardType = step.type
    val savedGame = savedGameRepository.getLastContinuableGame(step.folderId, boardType)
    if (savedGame != null) {
        boardEntity = boardRepository.getBoard(savedGame.boardUid)
    } else {
        val id = savedGameRepository.countCompletedGames(boardType)
        // More than two completed games gives Moderate, so three finished games means Moderate and
        // two means Easy.
        val carousel = when {
            id > 2 -> Difficulty.Moderate
            else -> Difficulty.Easy
        }
        val boardUid = createBoard(step.folderId, boardType, carousel)
        boardEntity = boardRepository.getBoard(boardUid)
    }
    // Order matters: the type is set first, parsing runs on Default, then NotesApplier reads the
    // givens from initialBoard.
    withContext(Dispatchers.Main) { BoardStateSetter() }
    withContext(Dispatchers.Default) { InitialBoardLoader(generator) }
    withContext(Dispatchers.Main) { NotesApplier(savedGame) }
    // Runs only after the board, notes and history are ready.
    onGameLoaded()
}
