/*
 * Reads and writes the GameState key/value table and the Transaction log of one database. Writes
 * run as blocking calls inside a database transaction and reads as blocking queries, all off the
 * main thread. The observe methods wrap the same selects in Room flows that re-run whenever the
 * named table changes. Many public methods only forward to insertValue, decreaseValue,
 * findGameState or observeGameState, and readGameState turns each cursor row into a GameState.
 */
package app.db.migration

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.model2.BeanRecord
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import com.dradenex.ixvetix.model.GameState
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Data access for the GameState counters (beans, clears, imports...) and the bean Transaction log.
 */
class GameStateDao(@JvmField val primary: KnittingDatabase_Impl) {

    /**
     * REPLACE makes a write to an existing key overwrite its value instead of failing.
     */
    private val insertGameState = object : EntityInsertionAdapter<GameState>(primary) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `GameState` (`key`,`value`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GameState) {
            statement.bindString(1, entity.key)
            val value = entity.value
            // A null value is stored as SQL NULL, not as 0.
            if (value == null) statement.bindNull(2) else statement.bindLong(2, value.toLong())
        }
    }

    private val insertBeanRecord = object : EntityInsertionAdapter<BeanRecord>(primary) {
        // nullif binds an id of 0 as NULL, so a new record with id 0 is inserted without an
        // explicit id; ABORT makes a clash with an existing id fail the insert.
        override fun createQuery(): String = "INSERT OR ABORT INTO `Transaction` (`id`,`beans`,`balance`,`type`,`createTime`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: BeanRecord) {
            // Columns are filled as id, beans from value, balance from change, type from mode and
            // createTime from timeStamp.
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.value.toLong())
            statement.bindLong(3, entity.change.toLong())
            statement.bindLong(4, entity.mode.toLong())
            statement.bindLong(5, entity.timeStamp)
        }
    }

    /**
     * Creates the key with value 0 only when it is absent, so the UPDATE that follows always has a
     * row to change.
     */
    private val ensureKey = object : SharedSQLiteStatement(primary) {
        override fun createQuery(): String = "INSERT OR IGNORE INTO `GameState` (`key`,`value`) VALUES (?,0)"
    }

    private val addToValue = object : SharedSQLiteStatement(primary) {
        // IFNULL treats a stored NULL as 0, so adding 4 to a NULL value gives 4.
        override fun createQuery(): String = "UPDATE GameState SET value = IFNULL(value, 0) + ? WHERE `key` = ?"
    }

    /**
     * Sets key to value outright, replacing any earlier value.
     */
    fun insertValue(value: Int, key: String) {
        primary.assertNotMainThread()
        primary.beginTransaction()
        try {
            insertGameState.insert(GameState(key, value))
            primary.setTransactionSuccessful()
        } finally {
            primary.endTransaction()
        }
    }

    fun saveValue(value: Int, key: String) = insertValue(value, key)

    /**
     * Adds delta to the stored value; a missing key counts as 0.
     */
    fun updateValue(delta: Int, key: String) {
        primary.assertNotMainThread()
        primary.beginTransaction()
        try {
            // Both statements run in one transaction, so the key creation and the addition commit
            // together or not at all. Example: an absent key with delta 5 becomes 0 and then 5; a
            // stored 3 with delta -2 becomes 1.
            val ensure = ensureKey.acquire()
            try {
                ensure.bindString(1, key)
                ensure.executeInsert()
            } finally {
                // Releasing hands the compiled statement back to the shared holder for the next
                // call.
                ensureKey.release(ensure)
            }
            val add = addToValue.acquire()
            try {
                add.bindLong(1, delta.toLong())
                add.bindString(2, key)
                add.executeUpdateDelete()
            } finally {
                addToValue.release(add)
            }
            primary.setTransactionSuccessful()
        } finally {
            primary.endTransaction()
        }
    }

    /**
     * Negates delta, so decreaseValue(2, key) on a stored 5 leaves 3; nothing here stops the value
     * going below zero.
     */
    fun decreaseValue(delta: Int, key: String) = updateValue(-delta, key)

    fun findGameState(key: String): GameState? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM GameState WHERE `key` = ?", 1)
        query.bindString(1, key)
        primary.assertNotMainThread()
        val cursor = query(primary, query, false, null)
        try {
            // Only the first matching row is read; no row gives null.
            return if (cursor.moveToFirst()) readGameState(cursor) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun loadAllGameStates(): List<GameState> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM GameState", 0)
        primary.assertNotMainThread()
        val cursor = query(primary, query, false, null)
        try {
            val result = ArrayList<GameState>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readGameState(cursor))
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun observeGameState(key: String): Flow<GameState?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM GameState WHERE `key` = ?", 1)
        query.bindString(1, key)
        // Room runs call again each time GameState is invalidated, so the flow emits the current
        // row, or null, after every write to the table. The query is reused on each run and
        // released only in finalize, when the callable is collected.
        return CoroutinesRoom.createFlow(primary, false, arrayOf("GameState"), object : Callable<GameState?> {
            override fun call(): GameState? {
                val cursor = query(primary, query, false, null)
                try {
                    return if (cursor.moveToFirst()) readGameState(cursor) else null
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        })
    }

    /**
     * Emits the whole table as a list after each change to GameState; an empty table gives an
     * empty list.
     */
    fun observeGameStates(): Flow<List<GameState>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM GameState", 0)
        return CoroutinesRoom.createFlow(primary, false, arrayOf("GameState"), object : Callable<List<GameState>> {
            override fun call(): List<GameState> {
                val cursor = query(primary, query, false, null)
                try {
                    val result = ArrayList<GameState>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(readGameState(cursor))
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

    // The same reads and writes under the names other callers use.
    fun findByKey(key: String): GameState? = findGameState(key)
    fun getAll(): List<GameState> = loadAllGameStates()
    fun observeValue(key: String): Flow<GameState?> = observeGameState(key)
    fun observe(key: String): Flow<GameState?> = observeGameState(key)
    fun observeKey(key: String): Flow<GameState?> = observeGameState(key)
    fun putInt(value: Int, key: String) = insertValue(value, key)
    fun saveInt(value: Int, key: String) = insertValue(value, key)
    fun putUserPic(value: Int, key: String) = insertValue(value, key)
    fun decrementStateValue(delta: Int, key: String) = decreaseValue(delta, key)
    /** Uses up delta of a counter (ImportCountCoroutine: one free import, mirrored by increment(-1) remotely). */
    fun putState(delta: Int, key: String) = decreaseValue(delta, key)

    /**
     * Inserts one bean record in its own transaction; the ABORT clause makes a duplicate id throw.
     */
    fun insertTransaction(record: BeanRecord) {
        primary.assertNotMainThread()
        primary.beginTransaction()
        try {
            insertBeanRecord.insert(record)
            primary.setTransactionSuccessful()
        } finally {
            primary.endTransaction()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadAllTransactions(): List<BeanRecord> {
        primary.assertNotMainThread()
        // Runs the query through BeanRecordQuery with kind 1, synchronously on the calling thread.
        return BeanRecordQuery(this, RoomSQLiteQuery.acquire(TRANSACTIONS, 0), 1).call() as List<BeanRecord>
    }

    /**
     * The same BeanRecordQuery becomes the flow's callable and is re-run whenever the Transaction
     * table changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeTransactions(): Flow<List<BeanRecord>> =
        CoroutinesRoom.createFlow(primary, false, arrayOf("Transaction"),
            BeanRecordQuery(this, RoomSQLiteQuery.acquire(TRANSACTIONS, 0), 1) as Callable<List<BeanRecord>>)

    private fun readGameState(cursor: Cursor): GameState {
        // Column indexes are looked up again for every row read; a NULL value column gives a
        // GameState whose value is null.
        val keyIndex = getColumnIndexOrThrow(cursor, "key")
        val valueIndex = getColumnIndexOrThrow(cursor, "value")
        return GameState(cursor.getString(keyIndex), if (cursor.isNull(valueIndex)) null else cursor.getInt(valueIndex))
    }

    companion object {
        const val TRANSACTIONS = "SELECT * FROM `Transaction` ORDER BY createTime DESC"
    }
}
