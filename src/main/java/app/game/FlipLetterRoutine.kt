/*
 * Turns a tile from 0 to 180 degrees, then resets the angle and marks the tile as turned, so later
 * calls return early.
 */
package app.game

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate

// Flips an opened letter once, staggered by its index
suspend fun flipLetterRoutine(
    letterState: Letter,
    index: Int,
    rotation: androidx.compose.runtime.MutableState<Float>
) {
    if (!letterState.opened.value || letterState.rotationed.value) return
    // The delay is index * 250 ms, so index 2 starts at 500 ms.
    animate(0f, 180f, animationSpec = TweenSpec(900, index * 250, FastOutSlowInEasing)) { value, _ ->
        rotation.value = value
    }
    rotation.value = 0f
    letterState.rotationed.value = true
}
