package app.game

import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.MutableTransitionState

// Suspends until the wait on the given state and trigger completes
suspend fun waitRoutine(
    shouldWait: MutableTransitionState<Boolean>,
    trigger: MutableState<Boolean>
) {
    // This only delegates to k9.a_2.a and adds nothing before or after.
    syncVisibility(shouldWait, trigger)
}
