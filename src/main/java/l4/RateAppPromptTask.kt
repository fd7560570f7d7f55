/*
 * Decides whether to show the rate-app prompt. If so, it launches ShowRatePromptTask on the main
 * dispatcher and passes along the "rate_on_store_api" flag read from preferences.
 */
package l4

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.ViewBinder

class RateAppPromptTask(
    private val scope: CoroutineScope,
    private val viewModel: KnittingViewModel
) {
    fun run() {
        var enabled = false
        val globals = KnittingApp.instance
        ViewBinder.preferences()
        enabled = ViewBinder.getBoolean("rate_on_store_api", false)
        ViewBinder.preferences()
        val sharedPrefs = ViewBinder.preferences()
        // The window is 259,200,000 ms. A missing lastRateTime reads as 0, so the first check
        // after enabling finds far more elapsed time and passes.
        val lastRate = sharedPrefs.getLong("lastRateTime", 0L)

        // Prompt again at most once every three days when store rating is enabled
        if (!enabled || System.currentTimeMillis() - lastRate > 3 * 24 * 60 * 60 * 1000L) {
            // The prompt is UI work, so it runs on Main even when run() is called from another
            // thread.
            scope.launch(Dispatchers.Main) {
                ShowRatePromptTask(viewModel, enabled).run()
            }
        }
    }
}
