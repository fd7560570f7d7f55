package app.ui.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import layout.Column
import layout.PaddingValues
import app.ui.modifier.Modifier

class PaddedContent(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The given modifier comes first and innerPadding is appended after it.
        Column(
            modifier = modifier.padding(innerPadding)
        ) {
            content()
        }
    }
}
