/*
 * Passes the result card's visibility state and the current result code to hideResult.
 */
package app.game

import androidx.compose.animation.core.MutableTransitionState
import app.ui.hideResult

internal suspend fun loadStateCoroutine(visibleState: MutableTransitionState<Boolean>, viewModel: GameViewModel2) {
    hideResult(visibleState, viewModel.state.resultCode)
}
