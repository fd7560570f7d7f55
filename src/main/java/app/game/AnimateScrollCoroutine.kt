/*
 * Animates the scroll over 350 ms to scrollDivider times the view model's current row, e.g. 120 ×
 * 3 = 360 pixels.
 */
package app.game

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState

suspend fun animateScrollCoroutine(scrollState: ScrollState, scrollDivider: Float, fragment: GameFragment) {
    scrollState.animateScrollTo((scrollDivider * fragment.viewModel.state.currentRow.toFloat()).toInt(), tween(durationMillis = 350))
}
