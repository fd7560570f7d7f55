/*
 * Builds the toolbar column: a row of number inputs above a row of icon buttons, each wired to the
 * view model through small callback objects. It draws only when its Boolean argument is true, so
 * the caller decides visibility. The selected number, the highlight value and the two toggle
 * states are read from view-model state during composition, so changes there recompose the
 * toolbar. Each callback is created inside remember keyed on the model, so the same instance is
 * reused across recompositions until the view model changes.
 */
package app.game.tasks

import android.view.View
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.game.ui.EmptyCallback
import app.game.tasks.ViewModelActionLambda as ViewModelAction
import app.resources.CustomButton
import app.resources.WideToolbarArrangement
import com.dradenex.ixvetix.SwitchAction
import com.dradenex.sudoku.ui.game.GameViewModel

/**
 * Toolbar content: the number input and the row of action buttons.
 */
class GameToolbarContent(
    val isWideScreen: MutableState<Boolean>,
    val viewModel: GameViewModel,
    val showHighlights: MutableState<Boolean>,
    val view: View,
    val showExtras: MutableState<Boolean>,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(isWide: Boolean) {
        // When the argument is false the scope stays empty and nothing is drawn.
        if (isWide) {
            // The wide-screen flag only switches the vertical arrangement; the column stays
            // centred horizontally either way.
            Column(
                verticalArrangement = if (isWideScreen.value) WideToolbarArrangement else Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val model = viewModel
                val selectedNumber = model.selectedNumber.intValue
                // While showHighlights is off, null is passed, which hides highlights without
                // touching the model's highlights.
                val input = if (showHighlights.value) model.highlights else null
                val highlight = model.highlightValue.intValue
                // The two input handlers differ only by their mode argument, 0 and 1.
                NumberInputs.NumberRow(
                    null,
                    null,
                    input,
                    remember(model) { ViewModelInputHandler(model, 0) },
                    remember(model) { ViewModelInputHandler(model, 1) },
                    selectedNumber,
                    highlight,
                    false,
                )

                // Each button takes weight 1f, so the buttons share the row's width equally: five
                // buttons when showExtras is on, four otherwise.
                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        CustomButton(
                            icon = painterResource(2131165707),
                            onClick = remember(model) { ViewModelAction(model, 4) },
                            onLongClick = remember(model) { ViewModelAction(model, 5) },
                        )
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        CustomButton(
                            icon = painterResource(2131165515),
                            onClick = remember(model) { ViewModelAction(model, 6) },
                            onLongClick = remember(model) { ViewModelAction(model, 7) },
                        )
                    }
                    // This button sits directly in the Row, with the weight on its own modifier
                    // rather than on a wrapping Box, and it is left out entirely when showExtras
                    // is off.
                    if (showExtras.value) {
                        CustomButton(
                            modifier = Modifier.weight(1f),
                            icon = painterResource(2131165617),
                            onClick = remember(model) { ViewModelAction(model, 8) },
                        )
                    }
                    // selected follows model.isEnabled, and the long press goes to
                    // EmptyCallback(4) rather than to the view model.
                    Box(modifier = Modifier.weight(1f)) {
                        CustomButton(
                            icon = painterResource(2131165706),
                            selected = model.isEnabled.value,
                            onClick = remember(model) { ViewModelAction(model, 9) },
                            onLongClick = remember { EmptyCallback(4) },
                        )
                    }
                    // The long press runs SwitchAction, remembered on both model and view, so a
                    // new view also produces a new callback.
                    CustomButton(
                        modifier = Modifier.weight(1f),
                        icon = painterResource(2131165585),
                        selected = model.isStatusEnabled.value,
                        onClick = remember(model) { ViewModelAction(model, 10) },
                        onLongClick = remember(model, view) { SwitchAction(1, model, view) },
                    )
                }
            }
        }
    }
}
