/*
 * Shows an icon button inside animated visibility and passes content as its first argument. Index
 * 0 uses the primary icon size and any other index uses the secondary size.
 */
package app.ui.content

import androidx.compose.runtime.Composable
import animation.AnimatedVisibilityScope
import ui.IconButtonComponent

class AnimatedVisibilityContent(
    private val content: () -> Unit,
    private val index: Int
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        when (index) {
            0 -> IconButtonComponent(content, null, false, null, null, null, null, null, FixedSizeResolver.primaryIcon)
            else -> IconButtonComponent(content, null, false, null, null, null, null, null, FixedSizeResolver.secondaryIcon)
        }
    }
}
