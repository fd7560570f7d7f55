/*
 * Builds the end-of-game result screen. ResultOverlay dims the whole area with a translucent
 * background and places ResultLayout on it. ResultLayout picks horizontal padding from the
 * available width and shows ResultCard inside AnimatedVisibility, driven by visibleState.
 * ResultCardContent renders a win or loss title, the uppercased answer and a Play Again button.
 * The button runs playAgainCoroutine in the caller's scope, which passes the same visibleState to
 * hideResult.
 */
package app.game

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import app.theme.LocalDimensions
import app.ui.AnswerWord
import app.ui.localizedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.ResultCardContent(
    visibleState: MutableTransitionState<Boolean>,
    viewModel: GameViewModel2,
    scope: CoroutineScope,
    won: Boolean
) {
    Column(androidx.compose.foundation.layout.b_2.k(Modifier.fillMaxWidth())) {

        // A win and a loss each use their own literal title text.
        val title = if (won) "You Win!" else "You Lose!"

        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalDimensions.current.titlePadding),
            fontWeight = R0.k.d,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.g
        )

        Column(androidx.compose.foundation.layout.b_2.k(Modifier.fillMaxWidth())) {
            // The uppercase copy is only for display; the word stored in state keeps its case.
            val text: String = viewModel.state.word.value.uppercase()
            AnswerWord(text, won, Modifier.padding(LocalDimensions.current.spacing))

            // Keyed on scope, visibleState and viewModel, so the same click lambda is reused
            // across recompositions until one of them changes; each click starts a new
            // playAgainCoroutine in scope.
            val onClick: () -> Unit = remember(scope, visibleState, viewModel) {
                { scope.launch { playAgainCoroutine(visibleState, viewModel) } }
            }

            Button(
                onClick,
                Modifier.padding(LocalDimensions.current.buttonPadding),
                content = GameComposables.playAgainLabel
            )
        }
    }
}

@Composable
internal fun BoxWithConstraintsScope.ResultLayout(
    visibleState: MutableTransitionState<Boolean>,
    won: Boolean,
    viewModel: GameViewModel2,
    scope: CoroutineScope
) {
    var modifier: Modifier = Modifier
    // Center the card when the full card width fits, else use the side padding
    if (maxWidth >= LocalDimensions.current.maxCardWidth) {
        // With maxWidth 600dp and maxCardWidth 400dp, each side gets 100dp, leaving exactly the
        // card width in the middle.
        modifier = Modifier.padding(horizontal = (maxWidth - LocalDimensions.current.maxCardWidth) / 2)
    } else {
        modifier = Modifier.padding(horizontal = LocalDimensions.current.horizontalPadding)
    }
    // ResultCard stays composed only while visibleState's transition keeps it visible.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = z.y_2.c(null, 0.0f, 7),
        exit = z.y_2.d()
    ) {
        ResultCard(modifier, won, viewModel, scope, visibleState)
    }
}

@Composable
internal fun AnimatedVisibilityScope.ResultOverlay(
    visibleState: MutableTransitionState<Boolean>,
    won: Boolean,
    viewModel: GameViewModel2,
    scope: CoroutineScope
) {
    // The 0.32 alpha lets the game screen show through the dimmed full-size background behind the
    // card.
    BoxWithConstraints(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.q.copy(alpha = 0.32f), RectangleShape)
            .fillMaxSize(),
        contentAlignment = g0.a_2.e
    ) {
        ResultLayout(visibleState, won, viewModel, scope)
    }
}
