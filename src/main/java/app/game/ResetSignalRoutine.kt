package app.game

import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.MutableTransitionState

// Waits on the trigger, then calls the callback with -1
suspend fun resetSignalRoutine(
    shouldWait: MutableTransitionState<Boolean>,
    trigger: MutableState<Boolean>,
    onReady: (Int) -> Unit
) {
    syncVisibility(shouldWait, trigger)
    // Runs only after the wait returns, and never if it throws.
    onReady.invoke(-1)
}
