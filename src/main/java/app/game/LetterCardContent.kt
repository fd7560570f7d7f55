/*
 * Draws one bold, centred letter inside a square box and lets two animated values drive the
 * letter's Y-axis rotation and opacity.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Erstellt die Karten-Inhalte für die neue Karte.
 */
@Composable
internal fun ColumnScope.LetterCardContent(
    cardSize: Float,
    letter: Char,
    rotateAnimatable: Animatable<Float, *>,
    initialState: State<Float>
) {
    // The box is cardSize dp on each side and centred horizontally in the card's column, so the
    // text is centred in both directions.
    Box(
        modifier = Modifier.align(Alignment.CenterHorizontally).size(cardSize.dp),
        contentAlignment = Alignment.Center
    ) {
        // Buchstabe
        Text(
            text = letter.toString(),
            modifier = Modifier.fillMaxWidth().wrapContentHeight().graphicsLayer {
                // Reading the animatable inside the graphicsLayer lambda updates only the layer on
                // each frame, not the composition. The parent card passes the same animatable that
                // it applies to itself.
                rotationY = rotateAnimatable.value
                // fadeInAnimation drives this from 0 to 1. When it returns early, the value stays
                // at the Animatable's start of 1f, so the letter is fully visible.
                alpha = initialState.value
            },
            fontSize = MaterialTheme.typography.bodyLarge.fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
