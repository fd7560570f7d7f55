package app.game

import androidx.compose.runtime.MutableState

// Suspends until the wait on the given state and trigger completes
suspend fun waitRoutine(
    shouldWait: A.H_2,
    trigger: MutableState<Boolean>
) {
    // This only delegates to k9.a_2.a and adds nothing before or after.
    k9.a_2.a(shouldWait, trigger)
}
