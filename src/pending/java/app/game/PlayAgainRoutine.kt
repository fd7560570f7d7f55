/*
 * Winds a tile back for a new game. Only when replay is requested and the game is finished does it
 * animate rotation from 1 to 0, clear the cell through the activity's view model, and snap the
 * color to finalColor.
 */
package app.game

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.dradenex.word.GuessWordActivity

suspend fun playAgainRoutine(
    shouldPlay: MutableState<Boolean>,
    viewModel: GuessWordState,
    colIndex: Int,
    activity: GuessWordActivity,
    rowIndex: Int,
    colorTransition: Animatable<Color, AnimationVector4D>,
    finalColor: Color,
    letterRotation: MutableState<Float>,
    letterOpened: MutableState<Boolean>
) {
    if (!shouldPlay.value || !viewModel.isFinished.value) return
    val t0 = System.currentTimeMillis()
    // Columns start (5 - colIndex) * 100 ms late, so column 0 waits 500 ms and column 4 waits 100
    // ms.
    animate(
        1f, 0f,
        animationSpec = TweenSpec(500, (5 - colIndex) * 100, FastOutSlowInEasing)
    ) { value, _ ->
        letterRotation.value = value
        // The tile counts as opened until the value reaches 0.
        letterOpened.value = value > 0f
    }
    // Logs the milliseconds from before the animation until it ends.
    Log.d("main", "playAgain-------resetLetterCell---${System.currentTimeMillis() - t0}")
    activity.viewModel.clearLetter(rowIndex, colIndex)
    colorTransition.snapTo(finalColor)
    // The first column of the last row finishes last
    if (colIndex == 0 && rowIndex == 4) activity.viewModel.onResetFinished()
}
