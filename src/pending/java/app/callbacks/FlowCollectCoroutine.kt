/*
 * Collects every item of the source's events into a new EventList, routing them through an
 * EventCollector that also holds the owner.
 */
package app.callbacks

import collection.EventList
import kotlinx.coroutines.CoroutineScope
import source.EventCollector
import source.EventSource

class FlowCollectCoroutine(
    val owner: FlowTarget,
    val flow: EventSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collector = EventList()
        val wrappedFlow = EventCollector(1, collector, owner)

        // Suspends until the events stream completes.
        flow.events.collect(wrappedFlow)
    }
}
