/*
 * Keeps one compiled SQLite statement per query for callers to borrow with acquire and return with
 * release. The first caller to find inUse false gets the shared statement, which is compiled on
 * first use; callers that find it busy get a newly compiled one. release clears the flag only for
 * the shared instance.
 */
package app.db.shared

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(val database: RoomDatabase) {
    abstract fun createQuery(): String

    val lazyStatement: SupportSQLiteStatement by lazy {
        createStatement()
    }

    val inUse = AtomicBoolean(false)

    // Hands out the shared statement while it is free, otherwise a fresh one
    fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        return if (inUse.compareAndSet(false, true)) {
            lazyStatement
        } else {
            createStatement()
        }
    }

    fun createStatement(): SupportSQLiteStatement {
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    fun release(statement: SupportSQLiteStatement) {
        if (statement === lazyStatement) {
            inUse.set(false)
        }
    }
}
