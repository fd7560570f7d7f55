package app.game

import androidx.compose.animation.core.MutableTransitionState
import app.game.GameViewModel2

class SettingsWatcher(private val source: MutableTransitionState<Boolean>,
                      private val state: GameViewModel2) {
    /**
     * Same call as SettingsCollector: passes source and dialogVisible to syncVisibility.
     */
    suspend operator fun invoke() {
        syncVisibility(source, state.dialogVisible)
    }
}
