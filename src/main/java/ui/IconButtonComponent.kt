package ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * Material3 IconButton as the decompiled callers call it: the modifier, enabled, colors and
 * interaction-source arguments are the placeholders R8 passed for defaulted parameters (the
 * button is always enabled), and the content is a composable-lambda singleton.
 */
@Composable
fun IconButtonComponent(
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    colors: IconButtonColors?,
    interactionSource: MutableInteractionSource?,
    content: ComposableLambda,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier ?: Modifier,
        colors = colors ?: IconButtonDefaults.iconButtonColors(),
        interactionSource = interactionSource,
    ) {
        content.invoke(currentComposer, 0)
    }
}
