/*
 * Inserts one InviteRecord through the DAO's shared insert statement inside a Room transaction.
 * The statement is acquired and bound, then executed between begin and end. The outer finally
 * releases it even when the insert or the transaction throws.
 */
package app.activity

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.model2.InviteRecord
import com.dradenex.ixvetix.activity.InviteViewModel
import kotlinx.coroutines.CoroutineScope

class SaveInviteCoroutine2(
    val model: InviteViewModel,
    val invite: InviteRecord,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = model.inviteLinkRepository
        // A null name or tag throws here, before any statement is acquired; a null note is stored
        // as an empty string.
        val name = invite.name!!
        val note = invite.note ?: ""
        val tag = invite.tag!!
        val dao = repository.inviteLinkDao
        val database: RoomDatabase = dao.database
        // Throws if called inside a suspending Room transaction, which guards the blocking
        // beginTransaction below.
        database.assertNotSuspendingTransaction()
        // The InviteLink insert (uid, inviteLink, expiry, displayName): name, note and tag fill the
        // first three; InviteActivity's links go through SaveInviteCoroutine instead.
        val insertStatement: SharedSQLiteStatement = dao.inviteDao
        val statement = insertStatement.acquire()
        statement.bindString(1, name)
        statement.bindString(2, note)
        statement.bindString(3, tag)
        try {
            database.beginTransaction()
            try {
                statement.executeInsert()
                // The insert is committed only if executeInsert returns; otherwise endTransaction
                // rolls it back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            insertStatement.release(statement)
        }
    }
}
