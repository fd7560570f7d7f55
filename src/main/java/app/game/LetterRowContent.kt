/*
 * Lays out one row of letter cards sized to fit the available width, with each card flipping and
 * fading in. Spacing and card size come from maxWidth and the dimension tokens. Each letter then
 * gets two remembered animatables, which two effects keyed on the letters string drive. If
 * isFinished is true, both effects return early, so the cards stay at rotation 0 and alpha 1.
 */
package app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.theme.LocalDimens

/**
 * Erstellt die Inhalte für die neue Zeile.
 */
@Composable
internal fun BoxWithConstraintsScope.LetterRowContent(letters: String, isFinished: Boolean) {
    // Width is divided among letters.length + 1 slots. For example, 5 letters give count 6, and
    // with maxWidth 360dp and spacing 8dp each card gets (360 - 48) / 6 = 52dp.
    val count = letters.length + 1
    var spacing = LocalDimens.current.letterSpacing
    // Bei zu kleinen Karten wird der kleinere Abstand verwendet
    if ((maxWidth - spacing * count) / count < LocalDimens.current.minCardSize) {
        // If normal spacing would make the cards smaller than minCardSize, the smaller spacing
        // frees up width.
        spacing = LocalDimens.current.letterSpacingSmall
    }
    // This is recomputed with the spacing finally chosen and kept as a plain dp Float for
    // LetterCardContent.
    var cardSize = ((maxWidth - spacing * count) / count).value
    // This caps the size at maxCardSize minus the small spacing, so wide screens do not enlarge
    // the cards without limit.
    if (cardSize > (LocalDimens.current.maxCardSize - LocalDimens.current.letterSpacingSmall).value) {
        cardSize = (LocalDimens.current.maxCardSize - LocalDimens.current.letterSpacingSmall).value
    }
    // The row is exactly as tall as one card, and as wide as all the cards plus spacing for every
    // slot.
    Row(
        modifier = Modifier.size(width = cardSize.dp * letters.length + spacing * count, height = cardSize.dp)
    ) {
        // remember inside this loop keeps each letter's animatables by its position in the loop.
        letters.forEachIndexed { index, letter ->
            val rotateAnimatable = remember { Animatable(0f) } // platziert die Karte horizontal rotierend im unsichtbaren Bereich
            // This starts at 1f so the card is visible when no fade runs.
            val initialAnimatable = remember { Animatable(1f) } // platziert die Karte horizontal rotierend im sichtbaren Bereich
            val initialState = initialAnimatable.asState()

            // Both effects restart when the letters string changes. Separate effects let rotation
            // and fade run at the same time. Each is delayed by index * 350ms, so the third letter
            // starts after 700ms.
            LaunchedEffect(letters) {
                rotateInAnimation(isFinished, rotateAnimatable, index)
            }
            LaunchedEffect(letters) {
                fadeInAnimation(isFinished, initialAnimatable, index)
            }

            // weight(1f) shares the row width equally among the cards. Half the spacing on each
            // side gives one full spacing between neighbouring cards.
            Card(
                modifier = Modifier
                    .fillMaxHeight(1f)
                    .padding(horizontal = spacing / 2)
                    .weight(1f)
                    .graphicsLayer { rotationY = rotateAnimatable.value },
                shape = RoundedCornerShape(LocalDimens.current.cornerRadius),
                colors = CardDefaults.cardColors(
                    containerColor = if (ThemeSettings.enabled) ColorConstants.primary else Color.Unspecified
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = LocalDimens.current.cardElevation)
            ) {
                LetterCardContent(
                    cardSize = cardSize,
                    letter = letter,
                    rotateAnimatable = rotateAnimatable,
                    initialState = initialState
                )
            }
        }
    }
}
