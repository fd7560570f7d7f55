/*
 * Waits 800 ms, then shows the action button if it exists.
 */
package app.ui.dialog

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun BeansState.showActionDelayed() {
    delay(800L)
    actionButton?.visibility = View.VISIBLE
}
