// New: the word game's panel helper (R8 moved it to k9.a_2.a): hide, await the transition, then reset the flag.
package app.game

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun syncVisibility(state: MutableTransitionState<Boolean>, visible: MutableState<Boolean>) {
    state.targetState = false
    snapshotFlow { state.isIdle && !state.currentState }.first { it }
    visible.value = false
}
