package app.db.shared

import sqlite.SqlStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(val database: RoomDatabaseBase) {
    abstract fun createQuery(): String

    /**
     * Compiled on first acquire, not at construction.
     */
    val lazyStatement: SqlStatement by lazy {
        createStatement()
    }

    val inUse = AtomicBoolean(false)

    // Hands out the shared statement while it is free, otherwise a fresh one
    fun acquire(): SqlStatement {
        database.assertNotMainThread()
        // Only one caller at a time gets the cached statement; concurrent callers each compile
        // their own.
        return if (inUse.compareAndSet(false, true)) {
            lazyStatement
        } else {
            createStatement()
        }
    }

    fun createStatement(): SqlStatement {
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    fun release(statement: SqlStatement) {
        // Identity check: only the cached statement clears the flag; fresh statements pass through
        // untouched.
        if (statement === lazyStatement) {
            inUse.set(false)
        }
    }
}
