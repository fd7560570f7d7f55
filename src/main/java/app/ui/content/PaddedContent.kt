/*
 * Wraps content in a column. The padding passed at call time is added after the stored modifier,
 * so the stored modifier comes first in the chain.
 */
package app.ui.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

class PaddedContent(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            modifier = modifier.padding(innerPadding)
        ) {
            content()
        }
    }
}
