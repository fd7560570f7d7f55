package app.scheduler

import android.os.Handler
import app.ui.CardBinding
import app.handler.TaggedRef
import app.tasks.TimeoutAction
import app.token.TaskToken
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler(
    private val runnableScheduler: TaggedRef,
    val callbackSink: CardBinding
) {
    /**
     * 90 minutes, i.e. 5,400,000 ms.
     */
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    private val lock: Any = Any()
    private val runnablesByToken = LinkedHashMap<TaskToken, Runnable>()

    fun cancel(token: TaskToken) {
        // Removal happens under the lock, so a token's runnable is returned to at most one cancel.
        // removeCallbacks runs outside the lock.
        val runnable = synchronized(lock) {
            runnablesByToken.remove(token)
        }

        if (runnable != null) {
            (runnableScheduler.delegate as Handler).removeCallbacks(runnable)
        }
    }

    fun schedule(token: TaskToken) {
        val runnable = TimeoutAction(2, this, token)

        synchronized(lock) {
            // Scheduling a token again replaces its stored runnable, and cancel then removes only
            // the newer one.
            runnablesByToken.put(token, runnable)
        }

        (runnableScheduler.delegate as Handler).postDelayed(runnable, timeoutMillis)
    }
}
