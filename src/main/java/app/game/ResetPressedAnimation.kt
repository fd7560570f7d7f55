/*
 * Plays a brief scale pop when a press is flagged, then clears the flag.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * Aktualisiert die Transformationen und setzt die Pressed-Variable zurück.
 */
internal suspend fun resetPressedAnimation(
    isPressed: MutableState<Boolean>,
    animatable: Animatable<Float, *>
) {
    // With no pending press, it returns without animating.
    if (!isPressed.value) {
        isPressed.value = false
        return
    }
    // Each animateTo suspends until it is done, so it grows to 1.2 and then shrinks back, in 200ms
    // total.
    animatable.animateTo(1.2f, tween(durationMillis = 100, easing = FastOutSlowInEasing))
    animatable.animateTo(1f, tween(durationMillis = 100, easing = FastOutSlowInEasing))

    isPressed.value = false // Interaktion zurücksetzen
}
