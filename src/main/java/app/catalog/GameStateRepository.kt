/*
 * Keeps integer counters such as beans and group unlocks in a local DAO keyed by string, and
 * mirrors bean changes to Firebase Realtime Database under users/<uid>/states. addBeans and
 * spendBeans update the local value first, read the stored total back to log a BeanRecord, and
 * then send a server-side increment when a user id is set. syncFromServer snapshots local values
 * before fetching the server copy, and SnapshotHandler merges the two. Many members are aliases
 * that delegate to the same DAO calls.
 */
package app.catalog

import com.dradenex.ixvetix.KnittingApp
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import app.db.migration.GameStateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model2.BeanRecord
import com.dradenex.ixvetix.model.GameState

class GameStateRepository(val localStore: GameStateDao) {
    val database: DatabaseReference = Firebase.database.reference

    suspend fun addBeans(value: Int, tag: Int) {
        localStore.updateValue(value, "beans")
        // The record's change field holds the stored total read back after the update, not the
        // delta; a missing row is logged as 0.
        val inStore = getStateValue("beans") ?: 0
        localStore.insertTransaction(
            BeanRecord(value = value, change = inStore, timeStamp = System.currentTimeMillis(), mode = tag)
        )

        // ServerValue.increment applies the delta on the server, so concurrent updates from
        // several devices add up instead of overwriting each other. Without a user id, only the
        // local store changes.
        KnittingApp.userId?.let { uid ->
            database.child("users").child(uid).child("states").child("beans")
                .setValue(ServerValue.increment(value.toLong()))
        }
    }

    fun observeBeans(): Flow<Int> {
        return localStore.observeGameState("beans").map { it?.value ?: 0 }
    }

    /** The album is the user's from now on (group_<id> = 1). */
    fun unlockGroup(groupId: Int) = localStore.saveValue(1, "group_$groupId")

    suspend fun spendBeans(price: Int, tag: Int) {
        // Mirrors addBeans with the sign flipped: spending 30 logs value -30 and sends
        // increment(-30).
        localStore.decreaseValue(price, "beans")
        val inStore = getStateValue("beans") ?: 0
        localStore.insertTransaction(
            BeanRecord(value = -price, change = inStore, timeStamp = System.currentTimeMillis(), mode = tag)
        )

        KnittingApp.userId?.let { uid ->
            database.child("users").child(uid).child("states").child("beans")
                .setValue(ServerValue.increment(-price.toLong()))
        }
    }

    /** The same DAO under the names the view models read it by. */
    val store: GameStateDao get() = localStore
    val dao: GameStateDao get() = localStore
    val gameStateDao: GameStateDao get() = localStore
    val prefs: GameStateDao get() = localStore

    /** A reward of value beans logged with tag (share rewards: 14, 15). */
    suspend fun fetch(value: Int, tag: Int) = addBeans(value, tag)

    fun getAllBeans(): Flow<Int> = observeBeans()

    /** Every counter, re-emitted on each change. */
    fun observeGameState(): Flow<List<GameState>> = localStore.observeGameStates()

    fun gameStateFlow(): Flow<List<GameState>> = localStore.observeGameStates()

    fun observeTransactions(): Flow<List<BeanRecord>> = localStore.observeTransactions()

    fun getGameState(key: String): GameState? = localStore.findGameState(key)

    fun getIntOrNull(key: String): Int? = getStateValue(key)

    /** Stores value under key locally only (login_sync). */
    fun saveValue(key: String, value: Int) = localStore.saveValue(value, key)

    /** A daily sign-in reward: value beans logged with tag (8). */
    suspend fun saveSignHistory(value: Int, tag: Int) = addBeans(value, tag)

    fun getStateValue(key: String): Int? {
        return localStore.findGameState(key)?.value
    }

    fun syncFromServer(uid: String, onComplete: () -> Unit) {
        // The local snapshot is taken before the asynchronous fetch, so the merge compares server
        // values with local values as they stood at call time; null values count as 0.
        val statesRef = mutableMapOf<String, Int>()
        localStore.loadAllGameStates().forEach { statesRef[it.key] = it.value ?: 0 }

        val task = database.child("users").child(uid).child("states").get()
        val handler = SnapshotHandler(statesRef, this, uid, onComplete)
        // onComplete runs on both paths: after the merge on success, or directly on failure.
        task.addOnSuccessListener { handler(it) }
            .addOnFailureListener { exception ->
                exception.printStackTrace()
                onComplete()
            }
    }
}
