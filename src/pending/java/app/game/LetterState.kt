package app.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * color is a plain var rather than state, so changing it alone does not trigger recomposition.
 */
data class Letter(
    var color: Color = n0.u_2.e,
    val data: MutableState<String> = mutableStateOf(""),
    val rotationed: MutableState<Boolean> = mutableStateOf(false),
    val opened: MutableState<Boolean> = mutableStateOf(false),
    val shake: MutableState<Boolean> = mutableStateOf(false),
    val restart: MutableState<Boolean> = mutableStateOf(false)
) {

    val displayColor: Color
        /**
         * Any color other than the three listed falls back to the empty style.
         */
        @Composable get() = when (color) {
            n0.u_2.d -> if (ActionNoOp.enabled) ProgressUpdateAdapter.CorrectFlip else ProgressUpdateAdapter.CorrectPlain
            n0.u_2.i -> if (ActionNoOp.enabled) ProgressUpdateAdapter.PresentFlip else ProgressUpdateAdapter.PresentPlain
            n0.u_2.g -> if (ActionNoOp.enabled) ProgressUpdateAdapter.AbsentFlip else ProgressUpdateAdapter.AbsentPlain
            else -> if (ActionNoOp.enabled) ProgressUpdateAdapter.EmptyFlip else ProgressUpdateAdapter.EmptyPlain
        }
}
