/*
 * Lays out the game board and a 48 dp button row beneath it, inside a BoxWithConstraints whose
 * height limits set the board's top padding. On each composition it reads the view model's values,
 * selection, highlight, variant and marks, and passes them to GameBoard along with the caller's
 * display toggles. Hint cells from dialogState reach the board only while showDialog is on. Cell
 * taps and long taps go to two remembered CellActionHandler instances, with modes 0 and 1, while
 * the row's buttons call the actions and navigator callbacks.
 */
package app.game.tasks

import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.game.ui.ActionsCallback
import app.game.ui.BeanCallback
import app.game.ui.CellValue
import app.game.ui.GameActions
import puzzle.GameVariant
import app.hint.AdvancedHintData
import app.resources.GameBoard
import ui.IconButtonComponent
import com.dradenex.sudoku.ui.game.GameViewModel

/**
 * Board layout: the game board and the button row below it.
 */
class GameBoardLayout(
    val viewModel: GameViewModel,
    val hapticsEnabled: MutableState<Boolean>,
    val view: View,
    val boardColor: MutableState<Y0.l_2>,
    val displayMode: MutableState<Int>,
    val showTimer: MutableState<Boolean>,
    val hasErrors: MutableState<Int>,
    val showHints: MutableState<Boolean>,
    val showPencilMarks: MutableState<Boolean>,
    val showLoading: MutableState<Boolean>,
    val showDialog: MutableState<Boolean>,
    val dialogState: MutableState<AdvancedHintData?>,
    val actions: GameActions,
    val navigator: BeanCallback,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val audioHeight = maxHeight
        val layoutHeight = minHeight
        // If the gap between max and min height is over 96 dp the top padding is 8 dp, otherwise
        // 48 dp. For example, maxHeight 700 dp and minHeight 0 dp give a 700 dp gap, so the top is
        // 8 dp.
        val boardModifier = Modifier.fillMaxWidth().padding(
            top = if (audioHeight - layoutHeight > 96.dp) 8.dp else 48.dp,
            bottom = 8.dp,
        )
        val state = viewModel
        // Once the game is complete, the board shows the solution instead of the current entries.
        val values = if (!state.isComplete.value) state.currentValues() else state.solutionValues

        val selected = state.selectedCell()
        val highlight = state.highlightValue
        // Only a positive highlight value selects cells. With highlight 5, every cell whose value
        // is 5 is listed; 0 gives an empty list.
        val list1: List<CellValue> =
            if (highlight.intValue > 0) state.cells.filter { it.value == highlight.intValue } else emptyList()

        // The solved styling needs both a solved board and no conflicts.
        val isSolved = state.isSolved() && !state.hasConflicts()
        // hasNotes also requires an SDK level below R, so on R and newer it is always false.
        val hasNotes = !state.isSolved() && !state.hasConflicts() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        // The target cell is appended to the help cells; the result stays null when the dialog is
        // hidden or there is no hint.
        val hintCells = if (showDialog.value && dialogState.value != null) {
            dialogState.value!!.helpCells + dialogState.value!!.targetCell
        } else {
            null
        }

        // Mode 0 applies the tap and then, unless the game is over, vibrates and checks
        // completion. Mode 1 vibrates only when onCellAction returns true. The haptics
        // MutableState itself is passed in, so its current value is read at each tap.
        GameBoard(
            modifier = boardModifier,
            values = values,
            selectedNumber = state.selectedNumber.intValue,
            cells = state.cells,
            color = boardColor.value,
            compact = displayMode.value == 0,
            selectedCell = selected,
            onCellTap = remember(viewModel, hapticsEnabled, view) { CellActionHandler(state, view, hapticsEnabled, 0) },
            onCellLongTap = remember(viewModel, hapticsEnabled, view) { CellActionHandler(state, view, hapticsEnabled, 1) },
            showTimer = showTimer.value,
            hasErrors = hasErrors.value != 0,
            showHints = showHints.value,
            isSolved = isSolved,
            hasNotes = hasNotes,
            showPencilMarks = showPencilMarks.value && !state.isComplete.value,
            hintCells = hintCells,
            highlightedCells = list1,
            isLargeBoard = state.variant.value == GameVariant.Default12x12 ||
                state.variant.value == GameVariant.Killer12x12,
            showLoading = showLoading.value,
            markedCells = state.markedCells.value,
        )

        Row(modifier = Modifier.height(48.dp)) {
            // The button showing closeIcon calls ActionsCallback with mode 1 on the shared actions
            // object.
            IconButtonComponent(
                remember(actions) { ActionsCallback(actions, 1) },
                null,
                false,
                null,
                null,
                ComposableSingletons.closeIcon,
            )
            // This empty weighted Box takes all the leftover width, pushing the two icon buttons
            // to the ends of the row.
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {}
            // The button showing helpIcon forwards to the navigator through NavigatorAction with
            // mode 0.
            IconButtonComponent(
                remember(navigator) { NavigatorAction(navigator, 0) },
                null,
                false,
                null,
                null,
                ComposableSingletons.helpIcon,
            )
        }
    }
}
