package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Startet den Farbübergang des übergebenen Buchstaben wenn die Rotation eines anderen Buchstaben endet.
 */
internal suspend fun fadeInAnimation(
    isFinished: Boolean,
    animatable: Animatable<Float, *>,
    index: Int
) {
    // Finished rows keep full opacity. New rows fade from 0 to 1 with the same 350 ms per index
    // delay as rotateInAnimation, so the flip and the fade stay in step.
    if (isFinished) return // Bereits abgeschlossen: keine Animation

    // Ausgangswert setzen
    animatable.snapTo(0f)

    // Übergang zum Zielwert
    animatable.animateTo(
        targetValue = 1f, animationSpec = tween(
            durationMillis = 1000, // Dauer der Animation
            delayMillis = index * 350, // Verzögerung basierend auf der Startposition
            easing = FastOutSlowInEasing // Weiche Animation
        )
    )
}
