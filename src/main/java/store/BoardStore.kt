package store

import entity.BoardEntity

/**
 * Sudoku boards (`board` table), as the sudoku view model and its input handlers see them.
 * Implemented by board.BoardRepository, which the Hilt graph builds from KnittingDatabase.boardDao().
 */
interface BoardStore {
    suspend fun insert(board: BoardEntity): Long

    suspend fun update(board: BoardEntity)

    suspend fun getBoard(uid: Long): BoardEntity
}
