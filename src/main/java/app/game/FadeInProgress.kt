package app.game

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * Startet die Rotation des übergebenen Buchstaben. Tritt dann ein wenn der Buchstabe nicht geöffnet wurde.
 */
internal suspend fun fadeInProgress(
    state: LetterState,
    index: Int,
    progress: MutableState<Float>
) {
    // Runs once per letter, because opened is set at the end and later calls skip the flip.
    if (state.rotationed.value && !state.opened.value) {
        animate(
            initialValue = 0f, targetValue = 180f, animationSpec = tween(
                durationMillis = 900, // Dauer der Animation
                delayMillis = index * 250, // Verzögerung basierend auf dem Index
                easing = FastOutSlowInEasing
            ),
        ) { value, _ ->
            progress.value = value
        }
        // Progress goes back to 0 after reaching 180, and opened makes toggleColorAnimation snap
        // instead of animate.
        progress.value = 0f
        state.opened.value = true
    }
}
