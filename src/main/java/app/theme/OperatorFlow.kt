package app.theme

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.takeWhile

/**
 * Flow whose behaviour is selected by [mode]:
 *  - 0: maps the preferences of [source] to the cross highlight flag of the [ThemeSettings] in [argument]
 *  - 1: runs the action in [source] before collecting the shared flow in [argument]
 *  - 2: collects [source] and hands an upstream failure to the action in [argument]
 *  - 3: collects [source] again while the predicate in [argument] allows a retry
 *  - else: emits the values of [source] while the predicate in [argument] holds
 */
@Suppress("UNCHECKED_CAST")
class OperatorFlow(
    @JvmField val mode: Int,
    @JvmField val source: Any?,
    @JvmField val argument: Any?
) : Flow<Any?> {
    /**
     * The unchecked casts are only checked here, so a source or argument of the wrong type fails
     * when the flow is collected, not when it is built.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // A preferences snapshot without the highlight key emits false rather than null.
            0 -> (source as Flow<Any?>).collect { value ->
                collector.emit((value as Preferences)[(argument as ThemeSettings).highlightKey] ?: false)
            }
            // The action runs and may emit before the shared flow is subscribed, so its values
            // come first.
            1 -> (argument as SharedFlow<Any?>)
                .onStart(source as suspend FlowCollector<Any?>.() -> Unit)
                .collect(collector)
            // Only failures from the source reach the action. An exception thrown by the collector
            // still propagates.
            2 -> (source as Flow<Any?>)
                .catch(argument as suspend FlowCollector<Any?>.(Throwable) -> Unit)
                .collect(collector)
            // The predicate gets the failure and an attempt count starting at 0.
            3 -> (source as Flow<Any?>)
                .retryWhen(argument as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
                .collect(collector)
            else -> (source as OperatorFlow)
                .takeWhile(argument as suspend (Any?) -> Boolean)
                .collect(collector)
        }
    }
}
