/*
 * Plays a one-shot pulse only when the flash flag is set, and clears the flag once the animation
 * returns.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class PulseAnimationJob2(
    private val flashState: NavUiHelper, private val animator: Animatable<Float, AnimationVector1D>
) {
    suspend fun run(scope: CoroutineScope) {
        if (!flashState.state.value) return
        // With a damping ratio of 0.2, the value overshoots past 0 and bounces before it settles.
        val animation = spring<Float>(dampingRatio = 0.2f, stiffness = 1500f)

        animator.snapTo(1.5f)
        animator.animateTo(targetValue = 0f, animationSpec = animation)

        flashState.state.value = false
    }
}
