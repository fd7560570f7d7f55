/*
 * Tile state: the letter and its flags are Compose MutableState, so changing them redraws the
 * tile. colorCode, the row result, picks a theme-dependent color when read inside a composable.
 */
package app.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/** The tile class under the name the rows use. */
typealias LetterState = Letter

data class Letter(
    var color: Color = Color.White,
    val data: MutableState<String> = mutableStateOf(""),
    val rotationed: MutableState<Boolean> = mutableStateOf(false),
    val opened: MutableState<Boolean> = mutableStateOf(false),
    val shake: MutableState<Boolean> = mutableStateOf(false),
    val restart: MutableState<Boolean> = mutableStateOf(false)
) {

    /** Result of the submitted row; a plain var like color. */
    var colorCode: app.game.Color = app.game.Color.Empty

    val displayColor: Color
        /**
         * Correct, Present and Absent each have a dark-theme and a light-theme color. Any other
         * code, including Empty, uses the empty shade.
         */
        @Composable get() = when (colorCode) {
            app.game.Color.Correct -> if (isDarkTheme) ProgressUpdateAdapter.CorrectFlip else ProgressUpdateAdapter.CorrectPlain
            app.game.Color.Present -> if (isDarkTheme) ProgressUpdateAdapter.PresentFlip else ProgressUpdateAdapter.PresentPlain
            app.game.Color.Absent -> if (isDarkTheme) ProgressUpdateAdapter.AbsentFlip else ProgressUpdateAdapter.AbsentPlain
            else -> if (isDarkTheme) ProgressUpdateAdapter.EmptyFlip else ProgressUpdateAdapter.EmptyPlain
        }
}
