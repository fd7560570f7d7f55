package app.db.migration

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.board.dao.InviteDao
import app.model2.PixelArtwork
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import java.util.concurrent.Callable

/**
 * Data access for the PixelArtwork table (the DAO role of the merged ActionModeCallbackWrapper:
 * insertion adapter kind 14, statements 5 = delete by id and 6 = set modifyTime).
 */
class PixelArtworkDao(@JvmField val database: KnittingDatabase_Impl) {
    private val insertionAdapter = InviteDao(database, 14)
    private val deleteStatement = WorkSqlStatement(database, 5)
    private val modifyTimeStatement = WorkSqlStatement(database, 6)

    suspend fun insert(artwork: PixelArtwork) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(artwork)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = deleteStatement.acquire()
            statement.bindString(1, id)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteStatement.release(statement)
            }
        })
    }

    suspend fun updateModifyTime(time: Long, id: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = modifyTimeStatement.acquire()
            statement.bindLong(1, time)
            statement.bindString(2, id)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                modifyTimeStatement.release(statement)
            }
        })
    }

    /** All artworks, last modified first. */
    fun getAll(): LiveData<List<PixelArtwork>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM pixelartwork ORDER BY modifyTime DESC", 0)
        return database.invalidationTracker.createLiveData<List<PixelArtwork>>(arrayOf("PixelArtwork"), false, object : Callable<List<PixelArtwork>?> {
            override fun call(): List<PixelArtwork>? {
                val cursor = query(database, query, false, null)
                try {
                    val result = ArrayList<PixelArtwork>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(
                            PixelArtwork(
                                cursor.getString(getColumnIndexOrThrow(cursor, "id")),
                                cursor.getInt(getColumnIndexOrThrow(cursor, "width")),
                                cursor.getInt(getColumnIndexOrThrow(cursor, "height")),
                                cursor.getLong(getColumnIndexOrThrow(cursor, "createTime")),
                                cursor.getLong(getColumnIndexOrThrow(cursor, "modifyTime")),
                                cursor.getInt(getColumnIndexOrThrow(cursor, "purchase"))
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        })
    }
}
