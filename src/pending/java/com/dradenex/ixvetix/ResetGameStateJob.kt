/*
 * Resets the stored game state for the given level through the repository.
 */
package com.dradenex.ixvetix

class ResetGameStateJob(private val viewModel: GameStateViewModel, private val level: Int) {
    suspend fun run() {
        viewModel.repository.resetGameState(level, 4)
    }
}
