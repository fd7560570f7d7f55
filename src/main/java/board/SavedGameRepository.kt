package board

import app.board.dao.ProgressWriteTask
import entity.BoardProgressEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.SavedGameDao
import puzzle.GameVariant
import store.ProgressStore

/** Saved sudoku progress (`saved_game` table). Writes go through ProgressWriteTask. */
open class SavedGameRepository(private val dao: SavedGameDao) : ProgressStore {

    private fun read(sql: String, args: Array<Any?>): BoardProgressEntity? =
        dao.database.query(sql, args).use { cursor ->
            if (!cursor.moveToFirst()) return null
            fun long(name: String): Long? = cursor.getColumnIndexOrThrow(name).let { if (cursor.isNull(it)) null else cursor.getLong(it) }
            BoardProgressEntity(
                boardUid = cursor.getLong(cursor.getColumnIndexOrThrow("board_uid")),
                currentBoard = cursor.getString(cursor.getColumnIndexOrThrow("current_board")),
                notes = cursor.getString(cursor.getColumnIndexOrThrow("notes")),
                timer = cursor.getLong(cursor.getColumnIndexOrThrow("timer")),
                completed = cursor.getInt(cursor.getColumnIndexOrThrow("completed")) != 0,
                giveUp = cursor.getInt(cursor.getColumnIndexOrThrow("give_up")) != 0,
                mistakes = cursor.getInt(cursor.getColumnIndexOrThrow("mistakes")),
                canContinue = cursor.getInt(cursor.getColumnIndexOrThrow("can_continue")) != 0,
                lastPlayed = long("last_played"),
                startedAt = long("started_at"),
                finishedAt = long("finished_at"),
            )
        }

    override suspend fun loadProgress(boardUid: Long): BoardProgressEntity? = withContext(Dispatchers.IO) {
        read("SELECT * FROM saved_game WHERE board_uid = ?", arrayOf(boardUid))
    }

    /** Inserts the row, or updates it when a row for the board exists. */
    override suspend fun saveProgress(progress: BoardProgressEntity) {
        withContext(Dispatchers.IO) {
            val exists = read("SELECT * FROM saved_game WHERE board_uid = ?", arrayOf(progress.boardUid)) != null
            ProgressWriteTask(dao, progress, if (exists) 1 else 0).call()
        }
    }

    /** The last played game of [type] in [folderId] that can still be continued. */
    override suspend fun getLastContinuableGame(folderId: Long, type: GameVariant): BoardProgressEntity? = withContext(Dispatchers.IO) {
        read(
            "SELECT saved_game.* FROM saved_game INNER JOIN board ON board.uid = saved_game.board_uid " +
                "WHERE board.folder_id = ? AND board.type = ? AND saved_game.can_continue = 1 AND saved_game.completed = 0 " +
                "ORDER BY saved_game.last_played DESC LIMIT 1",
            arrayOf(folderId, type.ordinal)
        )
    }

    /** Number of completed games of [type]. */
    override suspend fun countCompletedGames(type: GameVariant): Int = withContext(Dispatchers.IO) {
        dao.database.query(
            "SELECT COUNT(*) FROM saved_game INNER JOIN board ON board.uid = saved_game.board_uid " +
                "WHERE board.type = ? AND saved_game.completed = 1",
            arrayOf<Any?>(type.ordinal)
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }
}
