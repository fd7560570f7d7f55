/*
 * Animates a Compose colour toward a target colour, and does nothing when the colour already
 * matches.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.graphics.Color

suspend fun storeSyncCoroutine(store: Animatable<Color, AnimationVector4D>, threshold: Color) {
    val storedValue = store.value
    if (storedValue != threshold) {
        val targetColor = threshold
        val easingFunction = FastOutSlowInEasing
        // A 300 ms tween with no start delay; animateTo suspends until the animation ends or is
        // cancelled.
        val animSpec = TweenSpec<Color>(300, 0, easingFunction)
        store.animateTo(targetColor, animSpec)
    }
}
