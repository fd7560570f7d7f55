/*
 * Keeps InviteLink rows through Room's runtime classes. An insertion adapter holds the INSERT OR
 * REPLACE statement and binds one entity to it; insert runs that adapter in a write transaction on
 * Room's coroutine executor, and getByUid reads one row by uid and maps its columns by name. Both
 * suspend methods use only the shared database, so neither needs the other to run first.
 */
package app.db.migration

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.dradenex.ixvetix.dao.FirebaseInviteLink
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import java.util.concurrent.Callable

/**
 * Data access for the InviteLink table: the invite link made for each signed-in user.
 */
class InviteLinkDao(@JvmField val database: KnittingDatabase_Impl) {

    @JvmField
    val inviteDao = object : EntityInsertionAdapter<FirebaseInviteLink>(database) {
        // OR REPLACE makes an insert that hits an existing key overwrite that row instead of
        // failing.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `InviteLink` (`uid`,`inviteLink`,`inviteLinkFlowExpireTime`,`displayName`) VALUES (?,?,?,?)"

        // Placeholders 1 to 4 follow the column order of the query above.
        override fun bind(statement: SupportSQLiteStatement, entity: FirebaseInviteLink) {
            statement.bindString(1, entity.uid)
            statement.bindString(2, entity.inviteLink)
            statement.bindLong(3, entity.inviteLinkFlowExpireTime)
            val displayName = entity.displayName
            // bindString does not take null, so a missing display name is stored as SQL NULL.
            if (displayName == null) statement.bindNull(4) else statement.bindString(4, displayName)
        }
    }

    suspend fun insert(link: FirebaseInviteLink) {
        // The true flag tells Room the work is a transaction. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so no half-written
        // row is left.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                inviteDao.insert(link)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    suspend fun getByUid(uid: String): FirebaseInviteLink? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM InviteLink WHERE uid = ?", 1)
        query.bindString(1, uid)
        val cancellationSignal = createCancellationSignal()
        // The cancellation signal lets cancelling the calling coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable {
            val cursor = query(database, query, false, null)
            try {
                // Only the first matching row is read; with no match the result is null.
                if (cursor.moveToFirst()) {
                    val displayNameIndex = getColumnIndexOrThrow(cursor, "displayName")
                    FirebaseInviteLink(
                        cursor.getString(getColumnIndexOrThrow(cursor, "uid")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "inviteLink")),
                        cursor.getLong(getColumnIndexOrThrow(cursor, "inviteLinkFlowExpireTime")),
                        if (cursor.isNull(displayNameIndex)) null else cursor.getString(displayNameIndex)
                    )
                } else null
            } finally {
                // The cursor is closed and the pooled query released even when mapping throws.
                cursor.close()
                query.release()
            }
        })
    }
}
