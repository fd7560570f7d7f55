package app.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text

/**
 * Shows the step text in a column. As an extension on AnimatedContentScope, it can only be called
 * inside animated content.
 */
object AnimatedStepTextContent {
    @Composable
    operator fun AnimatedContentScope.invoke(stepText: String) {
        Column {
            Text(stepText)
        }
    }
}
