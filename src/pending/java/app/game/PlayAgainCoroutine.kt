/*
 * Prepares another round after a result. It hands the visibility state to hideResult and clears
 * the result code and game-over flag. It blanks every row after the current one and re-enables
 * input. It then starts restartCoroutine in the view model's scope and logs an analytics event.
 */
package app.game

import androidx.compose.animation.core.MutableTransitionState
import androidx.lifecycle.viewModelScope
import app.ui.hideResult
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

internal suspend fun playAgainCoroutine(visibleState: MutableTransitionState<Boolean>, viewModel: GameViewModel2) {
    hideResult(visibleState, viewModel.state.resultCode)
    viewModel.state.resultCode.value = 0
    viewModel.state.gameOver.value = false
    val state = viewModel.state
    // Only rows after currentRow are cleared; with 6 rows and currentRow 2, rows 3 to 5 are reset
    // and rows 0 to 2 keep their letters.
    if (state.currentRow < state.rows.size - 1) {
        for (i in viewModel.state.currentRow + 1 until viewModel
            .state.rows.size
        ) {
            val attempt = viewModel.state
                .rows[i]

            // Reset each letter in attempt
            for (i in attempt.cells.indices) {
                attempt.cells[i].revealed.value = false
                attempt.cells[i].color = n0.u_2.e
                attempt.cells[i].letter.value = ""
            }
        }
    }
    viewModel.state.inputEnabled.value = true
    // Launched rather than awaited, so the analytics event is logged without waiting for the
    // restart to finish.
    viewModel.viewModelScope.launch { restartCoroutine(viewModel) }
    Firebase.analytics.logEvent("guess_word_again", null)
}
