/*
 * Reads and writes the UserPicture table of imported pictures and the Picture table through Room's
 * runtime classes. Two insertion adapters hold the INSERT OR REPLACE statements. insert and
 * deleteById suspend through CoroutinesRoom.execute, while insertPictures and getUserPicture block
 * the caller and assert they are off the main thread. observeUserPictures builds a flow that
 * reruns its query whenever UserPicture changes. It and getUserPicture share readUserPicture,
 * which maps a cursor row by column name.
 */
package app.db.migration

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.model2.UserPicture
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import com.dradenex.ixvetix.model.Picture
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Data access for the Picture and UserPicture tables (the pictures the user imported).
 */
class PictureDao(@JvmField val database: KnittingDatabase_Impl) {

    /** DELETE FROM userpicture WHERE id = ?, run by DeleteByIdCallable. */
    @JvmField
    val statement = WorkSqlStatement(database, 3)

    private val insertUserPicture = object : EntityInsertionAdapter<UserPicture>(database) {
        // nullif turns a bound 0 into NULL, which is how an id of 0 gets a new row.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `UserPicture` (`id`,`src`,`width`,`height`,`createTime`,`imported`,`workPath`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserPicture) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.src)
            statement.bindLong(3, entity.width.toLong())
            statement.bindLong(4, entity.height.toLong())
            statement.bindLong(5, entity.createTime)
            // The flag is stored as 1 or 0, and readUserPicture turns it back with != 0.
            statement.bindLong(6, if (entity.imported) 1L else 0L)
            val workPath = entity.workPath
            if (workPath == null) statement.bindNull(7) else statement.bindString(7, workPath)
        }
    }

    private val insertPicture = object : EntityInsertionAdapter<Picture>(database) {
        // Unlike UserPicture, the id is bound as given, with no nullif, so 0 is kept as a real
        // key.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `Picture` (`id`,`src`,`width`,`height`,`gid`,`orderNo`,`workPath`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Picture) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.src)
            statement.bindLong(3, entity.width.toLong())
            statement.bindLong(4, entity.height.toLong())
            statement.bindLong(5, entity.gid.toLong())
            statement.bindLong(6, entity.orderNo.toLong())
            val workPath = entity.workPath
            if (workPath == null) statement.bindNull(7) else statement.bindString(7, workPath)
        }
    }

    /** Inserts the picture, or replaces the row with the same id (id 0 makes a new row). */
    suspend fun insert(picture: UserPicture): Long = CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            // insertAndReturnId gives the rowid of the written row, returned only after the
            // transaction is marked successful.
            val id = insertUserPicture.insertAndReturnId(picture)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
    })

    suspend fun deleteById(id: Int) {
        // The DELETE statement held in the statement field runs inside a write transaction.
        CoroutinesRoom.execute(database, true, DeleteByIdCallable(this, id))
    }

    fun insertPictures(pictures: List<Picture>) {
        // Throws when called on the main thread, unless the database allows main-thread queries.
        database.assertNotMainThread()
        database.beginTransaction()
        // The whole list goes in one transaction: if any row fails, none are kept.
        try {
            insertPicture.insert(pictures)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun getUserPicture(src: String): UserPicture? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM userpicture WHERE src = ? LIMIT 1", 1)
        query.bindString(1, src)
        database.assertNotMainThread()
        val cursor = query(database, query, false, null)
        try {
            // LIMIT 1 means that when several rows share a src, only one is returned.
            return if (cursor.moveToFirst()) readUserPicture(cursor) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** All user pictures, newest first, re-emitted on every change of the table. */
    fun observeUserPictures(): Flow<List<UserPicture>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM userpicture ORDER BY createTime DESC", 0)
        // The table name array tells Room's invalidation tracker which table's changes rerun the
        // query.
        return CoroutinesRoom.createFlow(database, false, arrayOf("UserPicture"), object : Callable<List<UserPicture>> {
            override fun call(): List<UserPicture> {
                val cursor = query(database, query, false, null)
                try {
                    // Sized from cursor.count so the list does not grow while rows are added.
                    val result = ArrayList<UserPicture>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(readUserPicture(cursor))
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            // The query is released when the callable is collected, not after each run, because
            // every change of the table reruns the same query.
            protected fun finalize() {
                query.release()
            }
        })
    }

    private fun readUserPicture(cursor: Cursor): UserPicture {
        // The index is looked up once, so workPath can be checked for NULL before it is read.
        val workPathIndex = getColumnIndexOrThrow(cursor, "workPath")
        return UserPicture(
            cursor.getInt(getColumnIndexOrThrow(cursor, "id")),
            cursor.getString(getColumnIndexOrThrow(cursor, "src")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "width")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "height")),
            cursor.getLong(getColumnIndexOrThrow(cursor, "createTime")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "imported")) != 0,
            if (cursor.isNull(workPathIndex)) null else cursor.getString(workPathIndex)
        )
    }
}
