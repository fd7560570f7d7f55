/*
 * Streams a data store's values into a collector. It first reads the current state on the store's
 * scope, then emits that value or stops on it. After that it relays later cached states until a
 * done state arrives.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

class DataStoreCollector(
    val dataStore: ProgressClickAction,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val startState = withContext(dataStore.scope.coroutineContext) {
            dataStore.readState()
        }
        // Only a continuation state carries a value; a done start state ends collection without
        // emitting anything.
        when (startState) {
            is AnimContinuation -> collector.emit(startState.value)

            is DataStoreFailure -> throw IllegalStateException(
                "This is a bug in DataStore. Please file a bug at: " +
                        "https://issuetracker.google.com/issues/new?component=" +
                        "907884&template=1466542",
            )

            is DataStoreError -> throw startState.cause
            is DataStoreDone -> return
        }

        // The collector count goes up on start and down on completion, which also runs on
        // cancellation or error. dropWhile skips only the leading states that are the same
        // instance as the start state, so that value is not emitted twice.
        collector.emitAll(
            dataStore.cache.flow
                .onStart { dataStore.incrementCollector() }
                .takeWhile { it !is DataStoreDone }
                .dropWhile { it === startState }
                .map { state ->
                    when (state) {
                        is DataStoreError -> throw state.cause
                        else -> (state as AnimContinuation).value
                    }
                }
                .onCompletion { dataStore.decrementCollector() },
        )
    }
}
