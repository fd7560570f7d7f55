/*
 * Lays out the word game board inside a BoxWithConstraints. Each variant sizes a column from the
 * constraints and the shared dimensions, draws the board in a centered box with a snackbar
 * overlaid at the bottom, then adds the confirm dialog. The alternate variant draws through a
 * BoardScreen, scrolls the board, and ends with the screen's own drawing.
 */
package app.game

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.data.size
import app.theme.LocalDimens
import com.dradenex.word.GuessWordActivity

@Composable
fun BoxWithConstraintsScope.WordBoxContent(
    activity: GuessWordActivity,
    mode: GameMode,
    modalHost: SnackbarHostState,
    scrollState: ScrollState
) {
    // Wide landscape screens get a column limited to the content width
    val modifier =
        if (maxWidth > LocalDimens.current.maxContentWidth && maxWidth > maxHeight)
            // Both conditions must hold, so a portrait screen wider than the cap still fills the
            // whole space.
            Modifier.width(LocalDimens.current.maxContentWidth)
        else Modifier.fillMaxSize()
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = B.f0_2.F(Modifier).wrapContentSize(), contentAlignment = Alignment.Center) {
            // The board receives mode.size and the same scrollState that is later passed to the
            // confirm dialog.
            activity.drawGameBoard(
                mode,
                Modifier.padding(bottom = 12.dp).fillMaxWidth().fillMaxSize(),
                mode.size,
                scrollState
            )
            // This box comes after the board in the same Box, so the snackbar is layered on top of
            // the board at the bottom center.
            Box(modifier = Modifier.fillMaxSize().fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
                SnackbarHost(modalHost, Modifier.padding(vertical = 0.dp))
            }
        }
        activity.showConfirmDialog(mode, modalHost, scrollState)
    }
}
/**
 * Unlike WordBoxContent, this variant caps only the height, whatever the width or orientation, and
 * wraps the board in a vertical scroll driven by scrollState.
 */
@Composable
fun BoxWithConstraintsScope.WordBoxContentAlt(
    screen: BoardScreen,
    mode: GameMode,
    modalHost: SnackbarHostState,
    scrollState: ScrollState
) {
    // Tall screens get a column limited to the content height
    val modifier =
        if (maxHeight > LocalDimens.current.maxContentHeight)
            Modifier.height(LocalDimens.current.maxContentHeight)
        else Modifier.fillMaxSize()

    Column(
        modifier = modifier.background(Color(0xFFF3F4F6)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) lets this box take whatever column height the dialog below does not use.
        Box(modifier = Modifier.weight(1f).wrapContentSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(scrollState).wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                screen.drawGameBoard(mode, Modifier.fillMaxWidth().fillMaxSize(), mode.size, scrollState)
            }
            Box(modifier = Modifier.fillMaxSize().fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
                SnackbarHost(modalHost, Modifier.padding(vertical = 0.dp))
            }
        }
        screen.showConfirmDialog(mode, modalHost, scrollState)
    }
    // This call sits outside the Column, so anything drawScreen emits is placed in the
    // BoxWithConstraints scope beside the column.
    screen.drawScreen(modalHost)
}
