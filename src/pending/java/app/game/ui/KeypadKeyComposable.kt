/*
 * Renders by kind. Kind 0 hosts the tutorial screen with the given NavController, and every other
 * kind draws one keypad key inside a column. The key's string picks its look: Backspace shows the
 * undo icon, TIP shows the tip icon tinted yellow while highlighted, and any other string is shown
 * as centred text. All three key looks share the same box: centred horizontally in the column with
 * 32 dp padding.
 */
package app.game.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.game.KeyData
import app.game.KeyboardLayouts
import app.game.UiStatus
import app.host.ScreenHostConfig
import app.navigation2.TutorialScreen
import app.theme.LocalDimensions
import app.ui.NavHostContent
import com.dradenex.ixvetix.R

internal class KeypadKeyComposable(
    private val key: Any,
    private val kind: Int
) {

    @Composable
    operator fun invoke(scope: Any) {
        // The key and scope arguments are cast according to kind, so a kind given the wrong
        // argument types throws ClassCastException.
        when (kind) {
            0 -> {
                val navigator = key as NavController
                // Only ScreenHostConfig, TutorialScreen and the navigator are supplied; the
                // remaining arguments are passed as null.
                NavHostContent(
                    ScreenHostConfig,
                    null,
                    TutorialScreen,
                    null,
                    navigator,
                    null,
                    null,
                )
            }
            else -> {
                // The scope must be a ColumnScope, because
                // Modifier.align(Alignment.CenterHorizontally) below is only available inside a
                // column's scope; any other scope fails this cast.
                val columnScope = scope as ColumnScope
                val keyData = key as KeyData
                val keyValue = keyData.key
                val layout = KeyboardLayouts.baseLayout
                with(columnScope) {
                    // The match is exact and case-sensitive, so a key such as backspace in lower
                    // case falls through to the plain-text branch.
                    if (keyValue == "Backspace") {
                        Box(
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon size comes from LocalDimensions, so it follows whatever
                            // dimensions the surrounding composition provides.
                            Icon(
                                modifier = Modifier.size(LocalDimensions.current.iconSize),
                                painter = painterResource(id = R.drawable.undo),
                                contentDescription = "Backspace key"
                            )
                        }
                    } else if (keyData.key == "TIP") {
                        Box(
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            val painter = painterResource(id = R.drawable.tip)
                            val iconModifier = Modifier.size(LocalDimensions.current.iconSize)
                            // Only UiStatus.HighLight gets the fixed yellow RGB(253, 204, 13); any
                            // other status uses the theme's onSurface colour.
                            val tintColor = if (keyData.state.value == UiStatus.HighLight) {
                                Color(253, 204, 13)
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                            Icon(
                                modifier = iconModifier,
                                painter = painter,
                                contentDescription = "Tip key",
                                tint = tintColor
                            )
                        }
                    } else {
                        Box(
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // fillMaxSize followed by wrapContentSize lets the text take its
                            // natural size centred within the whole box.
                            Text(
                                text = keyData.key,
                                modifier = Modifier.fillMaxSize().wrapContentSize(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}
