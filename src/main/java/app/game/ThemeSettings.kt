// New: the word game's row-colour switch and colour, read by LetterRowContent and colorChangeAnimation.
package app.game

import androidx.compose.ui.graphics.Color

/** When enabled, the rows of a finished word game take [ColorConstants.primary]. */
object ThemeSettings {
    @JvmField
    var enabled: Boolean = false
}

object ColorConstants {
    val primary: Color = Color(0xFF6AAA64)
}
