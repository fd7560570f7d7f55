/*
 * Merges a Firebase snapshot of users/<uid>/states into the local store. For every server counter
 * it keeps the larger of the server value and the pre-sync local value. Bean gains that exist only
 * on the server are logged as a transaction with mode 11. The merged local table, minus
 * login_sync, is then pushed back to the server, and the callback fires. The class is a function
 * type so it can serve as a success callback, and its work runs on the IO dispatcher.
 */
package app.catalog

import com.google.firebase.database.DataSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.model2.BeanRecord
import java.util.LinkedHashMap
import kotlin.math.max

class SnapshotHandler(
    private val statesRef: Map<String, Int>,
    private val repository: GameStateRepository,
    private val uid: String,
    private val onComplete: () -> Unit
): (Any?) -> Unit {
    
    override fun invoke(snapshot: Any?) {
        val snap = snapshot as DataSnapshot
        GlobalScope.launch(Dispatchers.IO) {
            for (child in snap.children) {
                val key = child.key!!
                if (key == "beans" || key == "clears" || key == "imports") {
                    // Every child value is cast to Long, so a non-numeric server value throws
                    // here.
                    val dbValue = (child.value as Long).toInt()
                    val finalValue = max(dbValue, statesRef[key] ?: 0)
                    repository.localStore.saveValue(finalValue, key)
                    if (key == "beans") {
                        val fbBeans = (child.value as Long).toInt()
                        val localBeans = statesRef[key] ?: 0
                        // Example: server 500 and local 300 store 500 and log a gain of 200 with
                        // change 500; server 200 and local 300 keep 300 and log nothing.
                        val beansGained = fbBeans - localBeans
                        if (beansGained > 0) {
                            repository.localStore.insertTransaction(
                                BeanRecord(
                                    value = beansGained,
                                    change = finalValue,
                                    timeStamp = System.currentTimeMillis(),
                                    mode = 11
                                )
                            )
                        }
                    }
                } else {
                    val dbValue = (child.value as Long).toInt()
                    val finalValue = max(dbValue, statesRef[key] ?: 0)
                    repository.localStore.saveValue(finalValue, key)
                }
            }
            
            val mergedStates = LinkedHashMap<String, Int>()
            repository.localStore.loadAllGameStates().forEach { mergedStates[it.key] = it.value ?: 0 }
            // login_sync is kept local only and is stripped before upload.
            mergedStates.remove("login_sync")
            
            // updateChildren writes only these keys, so server keys absent locally stay untouched.
            repository.database.child("users").child(uid).child("states").updateChildren(mergedStates)
            
            // Called right after the upload is issued, without waiting for its result, and on an
            // IO thread.
            onComplete()
        }
    }
}
