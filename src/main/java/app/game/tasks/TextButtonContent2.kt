/*
 * Renders a string as button content, picking alignment by variant: 0 keeps the default alignment
 * and every other value centers the text.
 */
package app.game.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

class TextButtonContent2(
    val text: String,
    val variant: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (variant) {
            0 -> {
                Text(text)
            }
            // Variant 1 and every value not handled by the 0 branch draw the same centered Text.
            1 -> {
                Text(text, textAlign = TextAlign.Center)
            }
            else -> {
                Text(text, textAlign = TextAlign.Center)
            }
        }
    }
}
