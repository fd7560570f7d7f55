package app.game

import kotlinx.coroutines.CancellableContinuation

/**
 * The page message PageLoader is waiting on: its text, how long it stays, and the caller to
 * resume once it is dismissed.
 */
class MessageHolder(
    val pageName: String,
    val timeout: PageTimeout,
    val continuation: CancellableContinuation<Unit>
) {
    /** Ends the wait of the loadPage call that made this message. */
    fun dismiss() {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
