package board

import androidx.room.RoomSQLiteQuery
import app.board.dao.BoardQueryTask
import app.board.dao.ProgressWriteTask
import entity.BoardProgressEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.SavedGameDao
import puzzle.GameVariant
import store.ProgressStore

/** Saved sudoku progress (`saved_game` table). Reads go through BoardQueryTask, writes through ProgressWriteTask. */
open class SavedGameRepository(private val dao: SavedGameDao) : ProgressStore {

    /** [sql] with [args] bound in order. */
    private fun query(sql: String, vararg args: Long): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire(sql, args.size).apply { args.forEachIndexed { i, arg -> bindLong(i + 1, arg) } }

    private fun read(sql: String, vararg args: Long): BoardProgressEntity? =
        BoardQueryTask(dao, query(sql, *args), 0).call() as BoardProgressEntity?

    override suspend fun loadProgress(boardUid: Long): BoardProgressEntity? = withContext(Dispatchers.IO) {
        read("SELECT * FROM saved_game WHERE board_uid = ?", boardUid)
    }

    /** Inserts the row, or updates it when a row for the board exists. */
    override suspend fun saveProgress(progress: BoardProgressEntity) {
        withContext(Dispatchers.IO) {
            val exists = read("SELECT * FROM saved_game WHERE board_uid = ?", progress.boardUid) != null
            ProgressWriteTask(dao, progress, if (exists) 1 else 0).call()
        }
    }

    /** The last played game of [type] in [folderId] that can still be continued. */
    override suspend fun getLastContinuableGame(folderId: Long, type: GameVariant): BoardProgressEntity? = withContext(Dispatchers.IO) {
        read(
            "SELECT saved_game.* FROM saved_game INNER JOIN board ON board.uid = saved_game.board_uid " +
                "WHERE board.folder_id = ? AND board.type = ? AND saved_game.can_continue = 1 AND saved_game.completed = 0 " +
                "ORDER BY saved_game.last_played DESC LIMIT 1",
            folderId, type.ordinal.toLong()
        )
    }

    /** Number of completed games of [type]. */
    override suspend fun countCompletedGames(type: GameVariant): Int = withContext(Dispatchers.IO) {
        BoardQueryTask(
            dao,
            query(
                "SELECT COUNT(*) FROM saved_game INNER JOIN board ON board.uid = saved_game.board_uid " +
                    "WHERE board.type = ? AND saved_game.completed = 1",
                type.ordinal.toLong()
            ),
            1
        ).call() as Int
    }
}
