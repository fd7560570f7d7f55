package app.game

import androidx.compose.ui.graphics.Color

/** True while the word game is drawn in the dark theme (set by the screen on each composition). */
var isDarkTheme: Boolean = false

/** Tile colours of the word game: Flip for the dark theme, Plain for the light one. */
object ProgressUpdateAdapter {
    val CorrectFlip = Color(0xFF538D4E)
    val CorrectPlain = Color(0xFF6AAA64)
    val PresentFlip = Color(0xFFB59F3B)
    val PresentPlain = Color(0xFFC9B458)
    val AbsentFlip = Color(0xFF3A3A3C)
    val AbsentPlain = Color(0xFF787C7E)
    val EmptyFlip = Color(0xFF121213)
    val EmptyPlain = Color(0xFFFFFFFF)
}
