/*
 * Builds a settings-style panel shown over the game screen. PanelOverlay fills the screen with a
 * translucent scrim and centres PanelFrame inside it. PanelFrame picks horizontal padding from the
 * available width and fades PanelCard in and out as the transition state changes. ContentRenderer
 * lays out the panel body: a bold title with a close button, and below it four panel rows in a
 * column that scrolls with the caller's ScrollState.
 */
package app.game

import androidx.compose.animation.AnimatedVisibility
import app.theme.LocalDimens
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.ContentRenderer(actions: ScrollState, scope: CoroutineScope,
                                source: MutableTransitionState<Boolean>, state: GameViewModel2) {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // The Box stacks the close button on top of the full-width title, so the title stays
        // centred across the whole width while the button sits at the start edge.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(2131952054),
                modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.titlePadding),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // Closing passes the same scope, transition state and view model that were given to
            // this composable, so hidePanel acts on the visibility state that the frame animates.
            IconButton(onClick = { hidePanel(scope, source, state) }) {
                CloseIcon()
            }
        }

        // The scroll state comes from the caller, so the scroll position is owned outside this
        // composable and is not recreated here.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(actions).wrapContentHeight()) {
            FirstPanelRow()
            SecondPanelRow()
            ThirdPanelRow()
            FourthPanelRow()
        }
    }
}

@Composable
fun BoxWithConstraintsScope.PanelFrame(source: MutableTransitionState<Boolean>, actions: ScrollState,
                                       scope: CoroutineScope, state: GameViewModel2) {
    val dimens = LocalDimens.current
    // Centre the panel when the screen is wider than the maximum content width
    val modifier = if (maxWidth >= dimens.maxContentWidth) {
        // With a maxWidth of 800dp and a maxContentWidth of 600dp, each side gets 100dp, which
        // leaves exactly 600dp for the panel in the middle.
        Modifier.padding(horizontal = (maxWidth - dimens.maxContentWidth) / 2)
    } else {
        // On narrower screens a fixed screen padding is used instead, so the panel then takes the
        // full width minus that margin.
        Modifier.padding(horizontal = dimens.screenPadding)
    }

    // Visibility follows the shared transition state, so the frame fades out when that state's
    // target turns false and fades in when it turns true.
    AnimatedVisibility(visibleState = source, enter = fadeIn(), exit = fadeOut()) {
        PanelCard(modifier, actions, scope, source, state)
    }
}

@Composable
fun AnimatedVisibilityScope.PanelOverlay(source: MutableTransitionState<Boolean>, actions: ScrollState,
                                         scope: CoroutineScope, state: GameViewModel2) {
    // The scrim is the onSurface colour at 32% alpha and covers the full width and height. Turning
    // off minimum-constraint propagation lets the centred frame take its own size rather than
    // being stretched to fill the scrim.
    BoxWithConstraints(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.32f))
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        PanelFrame(source, actions, scope, state)
    }
}
