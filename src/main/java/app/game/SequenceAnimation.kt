/*
 * When the round is finished, each letter fades out in a staggered order. Its cell is then
 * cleared, its colour is reset, and one particular cell starts a new game.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Startet die Rotation des übergebenen Buchstaben wenn die im Parameter mit angegebene Bedingung eintritt.
 */
internal suspend fun sequenceAnimation(
    enabled: MutableState<Boolean>,
    state: GuessWordState,
    index: Int,
    fragment: GameFragment,
    rowIndex: Int,
    animatable: Animatable<Color, *>,
    targetColor: Color,
    rotateAnimatable: MutableState<Float>,
    initialAnimatable: MutableState<Float>
) {
    if (enabled.value && state.isFinished.value) {
        // This goes from 1 to 0 over 500ms after a delay of (5 - index) * 100ms. Index 0 waits
        // 500ms and index 5 none, so higher indexes go first.
        animate(
            initialValue = 1f, targetValue = 0f, animationSpec = tween(
                durationMillis = 500, // Dauer der Animation
                delayMillis = (5 - index) * 100, // Verzögerung basierend auf dem Index
                easing = FastOutSlowInEasing
            )
        ) { value, _ ->
            rotateAnimatable.value = value
            // Both states get the same value on every frame.
            initialAnimatable.value = value
        }
        // This runs only after the fade has completed, because animate suspends until then.
        fragment.viewModel.clearLetter(rowIndex, index)
        animatable.snapTo(targetColor)
        // Index 0 has the longest delay of indexes 0 to 5, so in row 4 it finishes last among them
        // before the new game starts.
        if (index == 0 && rowIndex == 4) {
            fragment.newGame()
        }
    }
}
