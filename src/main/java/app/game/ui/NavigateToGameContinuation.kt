/*
 * Opens the game screen for gameId with the variant's name and Easy difficulty.
 */
package app.game.ui

import androidx.navigation.NavController
import puzzle.GameVariant

class NavigateToGameContinuation(
    private val navigator: NavController,
    private val gameId: Long,
    private val gameType: GameVariant
) {
    fun invoke() {
        navigator.navigate(
            "game_screen/$gameId?gameType=${gameType.name}&gameDifficulty=Easy"
        ) {
            // NavOptionsActions(2): the R8-merged nav lambda, kind 2 (see app/drawing/SchemeValueMapper).
            popUpTo("launch_screen") { inclusive = true }
        }
    }
}
