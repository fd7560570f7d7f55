/*
 * Every call switches to Dispatchers.IO before touching the database, so suspend callers on the
 * main thread do not block on it. Inserts and updates differ only in the op code handed to the
 * write task, and getBoard maps one cursor row onto a BoardEntity field by field.
 */
package board

import app.board.dao.BoardDao
import app.board.dao.BoardWriteTask
import entity.BoardEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import puzzle.GameDifficulty
import puzzle.GameVariant
import store.BoardStore

/** Sudoku boards (`board` table). Reads query the table directly; writes go through BoardWriteTask. */
open class BoardRepository(private val dao: BoardDao) : BoardStore {

    /** The board writer, under the name the game tasks use. */
    val boardDao: BoardRepository get() = this

    override suspend fun insert(board: BoardEntity): Long = withContext(Dispatchers.IO) {
        // Op code 0 selects the insert; the result is cast to Long, so a non-Long result for this
        // op throws ClassCastException.
        BoardWriteTask(dao, board, 0).call() as Long
    }

    override suspend fun update(board: BoardEntity) {
        // Op code 1 selects the update, and the task's result is dropped.
        withContext(Dispatchers.IO) { BoardWriteTask(dao, board, 1).call() }
    }

    override suspend fun getBoard(uid: Long): BoardEntity = withContext(Dispatchers.IO) {
        // The uid is bound as the only argument; use closes the cursor even when check or an enum
        // lookup throws.
        dao.database.query("SELECT * FROM board WHERE uid = ?", arrayOf<Any?>(uid)).use { cursor ->
            check(cursor.moveToFirst()) { "No board $uid" }
            // A missing row throws IllegalStateException rather than returning null; folder_id and
            // killer_cages map SQL NULL to null, and an out-of-range stored ordinal throws
            // IndexOutOfBoundsException.
            BoardEntity(
                uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid")),
                initialBoard = cursor.getString(cursor.getColumnIndexOrThrow("initial_board")),
                solvedBoard = cursor.getString(cursor.getColumnIndexOrThrow("solved_board")),
                // Enum columns hold the ordinal written by mapping.Converters.
                difficulty = GameDifficulty.entries[cursor.getInt(cursor.getColumnIndexOrThrow("difficulty"))],
                type = GameVariant.entries[cursor.getInt(cursor.getColumnIndexOrThrow("type"))],
                folderId = cursor.getColumnIndexOrThrow("folder_id").let { if (cursor.isNull(it)) null else cursor.getLong(it) },
                killerCages = cursor.getColumnIndexOrThrow("killer_cages").let { if (cursor.isNull(it)) null else cursor.getString(it) },
            )
        }
    }
}
