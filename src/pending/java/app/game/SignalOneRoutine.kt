package app.game

import androidx.compose.runtime.MutableState

// Waits on the trigger, then calls the callback with 1
suspend fun signalOneRoutine(
    shouldWait: A.H_2,
    trigger: MutableState<Boolean>,
    onDone: (Int) -> Unit
) {
    k9.a_2.a(shouldWait, trigger)
    // Runs only after the wait returns, and never if it throws.
    onDone.invoke(1)
}
