package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Startet die Rotation des übergebenen Buchstaben wenn die Rotation eines anderen Buchstaben endet.
 */
internal suspend fun rotateInAnimation(
    isFinished: Boolean,
    animatable: Animatable<Float, *>,
    index: Int
) {
    // Finished rows are shown as they are, and only new rows flip in.
    if (isFinished) return // Bereits abgeschlossen: keine Animation

    // Rückseite vorbereiten
    animatable.snapTo(-180f)

    // Flip-Animation zur Vorderseite
    animatable.animateTo(
        targetValue = 0f, animationSpec = tween(
            durationMillis = 1000, // Dauer der Animation
            delayMillis = index * 350, // Verzögerung basierend auf der Startposition
            easing = FastOutSlowInEasing // Weiche Animation
        )
    )
}
