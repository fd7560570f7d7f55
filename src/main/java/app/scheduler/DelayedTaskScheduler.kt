/*
 * Stops started work that runs too long. schedule queues a per-token runnable that later asks the
 * launcher to stop that work with the timeout reason, and cancel removes and unschedules it. Only
 * the map is touched under the lock.
 */
package app.scheduler

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler(
    private val runnableScheduler: RunnableScheduler,
    val callbackSink: WorkLauncher
) {
    /**
     * 90 minutes is 5,400,000 ms.
     */
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    private val lock: Any = Any()
    private val runnablesByToken = LinkedHashMap<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            runnablesByToken.remove(token)
        }

        // A token that was never scheduled, or was already cancelled, finds nothing, so the call
        // does nothing.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: StartStopToken) {
        // WorkManager TimeLimiter: on timeout the launcher stops the work with STOP_REASON_TIMEOUT.
        val runnable = Runnable { callbackSink.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT) }

        synchronized(lock) {
            runnablesByToken.put(token, runnable)
        }

        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
