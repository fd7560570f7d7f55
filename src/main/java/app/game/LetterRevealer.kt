/*
 * Sets the shake flag on every tile, walking rows from last to first, then resets the game on the
 * IO dispatcher.
 */
package app.game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LetterRevealer(private val state: GameViewModel2) {
    suspend operator fun invoke() {
        IntRange(0, state.maxAttempts.value - 1).forEach {
            // Assumes at least maxAttempts rows exist.
            val atemptLine = state.state.getRows()[state.maxAttempts.value - 1 - it]

            atemptLine.tiles.forEach {
                it.shake.value = true
            }
        }

        withContext(Dispatchers.IO) {
            state.resetGame()
        }
    }
}
