/*
 * Draws one rounded toolbar button: a 48.dp-high, full-width surface holding a centred icon.
 * Clicks and long clicks go straight to the caller's lambdas, and [selected] only changes the fill
 * colour, so the caller keeps and passes in the selection state.
 */
package app.resources

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * A toolbar button of the game screen: an icon that takes a click and, where given, a long click.
 * A selected button is drawn in the primary container colour.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomButton(
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    selected: Boolean = false,
) {
    // One shape serves both the clip and the Surface, so the click ripple stays inside the same
    // 12.dp corners that are drawn.
    val shape = RoundedCornerShape(12.dp)
    // With onLongClick left null, combinedClickable handles only plain clicks, so a long press
    // does nothing extra.
    Surface(
        modifier = modifier.fillMaxWidth().height(48.dp).clip(shape)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        shape = shape,
        color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // With 12.dp padding on each side inside the 48.dp height, the icon gets 48 − 2×12 =
            // 24.dp. The null description leaves the icon unlabelled for accessibility services.
            Icon(icon, contentDescription = null, modifier = Modifier.padding(12.dp))
        }
    }
}
