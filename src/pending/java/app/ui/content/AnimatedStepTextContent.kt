package app.ui.content

import androidx.compose.runtime.Composable
import animation.AnimatedContentScope
import layout.Column
import ui.Text

object AnimatedStepTextContent {
    /**
     * Renders the given step text as a single Text inside a Column.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(stepText: String) {
        Column {
            Text(stepText)
        }
    }
}
