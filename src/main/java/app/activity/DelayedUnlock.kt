/*
 * Waits half a second, then clears the controller's cancelled flag; without a controller nothing
 * changes.
 */
package app.activity

import com.dradenex.ixvetix.activity.PreviewActivity
import kotlinx.coroutines.delay

class DelayedUnlock(private val activity: PreviewActivity) {
    suspend fun unlock() {
        delay(500)
        activity.controller?.cancelled = false
    }
}
