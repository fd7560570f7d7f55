package app.catalog

import com.dradenex.ixvetix.KnittingApp
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import app.db.migration.MultiHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model2.BeanRecord

class GameStateRepository(val localStore: MultiHelper) {
    val database: DatabaseReference = Firebase.database.reference

    suspend fun addBeans(value: Int, tag: Int) {
        localStore.updateValue(value, "beans")
        val inStore = getStateValue("beans") ?: 0
        localStore.insertTransaction(
            BeanRecord(tag = tag, value = value, balanceInStore = inStore, timestamp = System.currentTimeMillis())
        )

        KnittingApp.userId?.let { uid ->
            database.child("users").child(uid).child("states").child("beans")
                .setValue(ServerValue.increment(value.toLong()))
        }
    }

    fun observeBeans(): Flow<Int> {
        return localStore.observeGameState("beans").map { it?.value ?: 0 }
    }

    suspend fun spendBeans(price: Int, tag: Int) {
        localStore.decreaseValue(price, "beans")
        val inStore = getStateValue("beans") ?: 0
        localStore.insertTransaction(
            BeanRecord(tag = tag, value = -price, balanceInStore = inStore, timestamp = System.currentTimeMillis())
        )

        KnittingApp.userId?.let { uid ->
            database.child("users").child(uid).child("states").child("beans")
                .setValue(ServerValue.increment(-price.toLong()))
        }
    }

    fun getStateValue(key: String): Int? {
        return localStore.findGameState(key)?.value
    }

    fun syncFromServer(uid: String, onComplete: () -> Unit) {
        val statesRef = mutableMapOf<String, Int>()
        localStore.loadAllGameStates().forEach { statesRef[it.key] = it.value }

        val task = database.child("users").child(uid).child("states").get()
        val handler = SnapshotHandler(statesRef, this, uid, onComplete)
        task.addOnSuccessListener { handler(it) }
            .addOnFailureListener { exception -> exception.printStackTrace() }
    }
}
