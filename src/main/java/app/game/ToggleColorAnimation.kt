package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

/**
 * Aktualisiert die Farbtransformation basierend auf dem Übergabewert, sofort oder animiert, je nachdem ob der Buchstabe bereits
 * geöffnet wurde.
 */
internal suspend fun toggleColorAnimation(
    state: LetterState,
    targetColor: Color,
    animatable: Animatable<Color, *>,
    index: Int
) {
    // Skips when the letter has not rotated yet or already shows the target color, so repeated
    // calls do not restart a running transition.
    if (state.rotationed.value && animatable.value != targetColor) {
        // Übergang zur Zielfarbe
        if (state.opened.value) {
            // An opened letter jumps straight to the color. Only the first reveal animates,
            // delayed 250 ms per index, so index 2 starts after 500 ms.
            animatable.snapTo(targetColor) // Sofortige Aktualisierung
        } else {
            animatable.animateTo(
                targetColor, animationSpec = tween(
                    durationMillis = 900, // Dauer der Animation
                    delayMillis = index * 250, // Verzögerung basierend auf dem Index
                    easing = FastOutSlowInEasing // Sanfte Übergänge
                )
            )
        }
    }
}
