/*
 * Chooses between a hint dialog and the toolbar, based on a Boolean passed in by the animated
 * parent. When that flag is true a dialog is always composed: the current hint from dialogState if
 * one is set, otherwise a fixed placeholder hint. When the flag is false, an inner AnimatedContent
 * hands the toolbar a visibility flag.
 */
package app.game.tasks

import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.game.ui.BoardCell
import app.game.ui.EmptyCallback
import app.game.tasks.ViewModelActionLambda as ViewModelAction
import app.hint.AdvancedHintData
import app.resources.DialogHost
import com.dradenex.sudoku.ui.game.GameViewModel

/**
 * Shows the hint dialog, or the toolbar while the game is running.
 */
class GameAnimatedContent(
    val viewModel: GameViewModel,
    val dialogState: MutableState<AdvancedHintData?>,
    val isWideScreen: MutableState<Boolean>,
    val showHighlights: MutableState<Boolean>,
    val view: View,
    val showExtras: MutableState<Boolean>,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(isWide: Boolean) {
        if (isWide) {
            // The state is read once here, so the null check and the DialogHost call use the same
            // hint.
            val value = dialogState.value
            if (value != null) {
                DialogHost(
                    value,
                    remember(viewModel) { ViewModelAction(viewModel, 1) },
                    remember(viewModel) { ViewModelAction(viewModel, 2) },
                    remember { EmptyCallback(4) },
                )
            }
            // The placeholder passes null as its second callback and uses action 3 where the real
            // hint uses actions 1 and 2.
            if (dialogState.value == null) {
                // Placeholder hint with no target cell
                DialogHost(
                    AdvancedHintData(2131951674, Pair(2131951673, emptyList<Any>()), BoardCell(-1, -1, 0), emptyList()),
                    null,
                    remember(viewModel) { ViewModelAction(viewModel, 3) },
                    remember { EmptyCallback(4) },
                )
            }
        } else {
            // The target is true only while the view model reports no conflicts. That value
            // becomes GameToolbarContent's isWide argument, and GameToolbarContent composes
            // nothing when it is false, so a conflict animates the toolbar away.
            AnimatedContent(targetState = !viewModel.hasConflicts(), label = "") { showToolbar ->
                with(
                    GameToolbarContent(
                        isWideScreen = isWideScreen,
                        viewModel = viewModel,
                        showHighlights = showHighlights,
                        view = view,
                        showExtras = showExtras,
                    )
                ) {
                    // invoke is the toolbar's extension on the inner AnimatedContentScope, which
                    // the with block makes callable here.
                    invoke(showToolbar)
                }
            }
        }
    }
}
