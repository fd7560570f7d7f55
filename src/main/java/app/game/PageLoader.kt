/*
 * Lets only one page load be pending at a time. Each call holds the mutex, publishes a
 * MessageHolder carrying its continuation, and stays suspended until that continuation is resumed
 * elsewhere.
 */
package app.game

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PageLoader {
    private val mutex = Mutex()
    var timeoutMillis = 1500
    val pendingRequest = mutableStateOf<MessageHolder?>(null)

    suspend fun loadPage(pageName: String, timeout: PageTimeout) {
        mutex.withLock {
            try {
                timeoutMillis = when (timeout) {
                    PageTimeout.Short -> 1500L
                    PageTimeout.Long -> 2500L
                }.toInt()

                // Suspends until the pending request is resumed by whoever shows it
                suspendCancellableCoroutine<Unit> { continuation ->
                    pendingRequest.value = MessageHolder(pageName, timeout, continuation)
                }
            } finally {
                // This runs on resume and on cancellation alike, so a finished or cancelled holder
                // is never left published.
                pendingRequest.value = null
            }
        }
    }
}
