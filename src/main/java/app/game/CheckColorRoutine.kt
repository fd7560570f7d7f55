/*
 * Animates a tile's color to the current theme's empty shade once a finished game is flagged for
 * checking.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

suspend fun checkColorRoutine(
    shouldCheck: MutableState<Boolean>,
    viewModel: GuessWordState,
    colorTransition: Animatable<Color, AnimationVector4D>,
    colIndex: Int
) {
    val color = if (isDarkTheme) ProgressUpdateAdapter.EmptyFlip else Color.White
    if (shouldCheck.value && viewModel.isFinished.value) {
        val t = colorTransition
        if (t.value != color) {
            // The delay is (5 - colIndex) * 100 ms, so column 4 starts after 100 ms and column 0
            // after 500 ms, and the rightmost tiles move first.
            t.animateTo(color, TweenSpec(500, (5 - colIndex) * 100, FastOutSlowInEasing))
        }
    }
}
