package store

import entity.BoardProgressEntity
import puzzle.GameVariant

/**
 * Saved sudoku progress (`saved_game` table), as the sudoku view model sees it. Implemented by
 * board.SavedGameRepository, which the Hilt graph builds from KnittingDatabase.savedGameDao().
 */
interface ProgressStore {
    suspend fun loadProgress(boardUid: Long): BoardProgressEntity?

    suspend fun saveProgress(progress: BoardProgressEntity)

    suspend fun getLastContinuableGame(folderId: Long, type: GameVariant): BoardProgressEntity?

    suspend fun countCompletedGames(type: GameVariant): Int
}
