package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Startet den Farbübergang des übergebenen Buchstaben wenn die im Parameter mit angegebene Bedingung eintritt.
 */
internal suspend fun colorChangeAnimation(
    enabled: MutableState<Boolean>,
    state: GuessWordState,
    animatable: Animatable<Color, *>,
    index: Int
) {
    if (enabled.value && state.isFinished.value) {
        // This uses the same container color rule as the card in LetterRowContent.
        val rowColor = if (ThemeSettings.enabled) ColorConstants.primary else Color.Unspecified
        // Skips when the color already matches. The (5 - index) * 100 ms delay matches
        // sequenceAnimation, so index 0 ends last.
        if (animatable.value != rowColor) {
            animatable.animateTo(
                targetValue = rowColor, animationSpec = tween(
                    durationMillis = 500, // Dauer der Animation
                    delayMillis = (5 - index) * 100, // Verzögerung basierend auf dem Index
                    easing = FastOutSlowInEasing // Weiche Animation
                )
            )
        }
    }
}
