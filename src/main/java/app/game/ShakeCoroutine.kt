package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun shakeCoroutine(attempt: AttemptWord, offset: Animatable<Float, AnimationVector1D>) {
    // Runs only for a flagged attempt; otherwise no animation starts.
    if (!attempt.shake.value) {
        return
    }
    // Jump out and spring back with little damping so the row wobbles
    val spec = spring<Float>(dampingRatio = 0.2f, stiffness = 1500f)
    offset.snapTo(1.5f)
    offset.animateTo(0f, spec)
    // Cleared only once animateTo finishes, so a cancelled animation leaves the flag set.
    attempt.shake.value = false
}
