/*
 * Coroutine body that applies the hint shown in the view model and then closes it. It reads the
 * hint's target cell, selects the board cell at that row and column and puts the hint's value into
 * the selected number. In input mode it then sets the selection from the hint cell and, if that
 * position is on the board and not given, updates candidates, writes the number into the board
 * (clearing on an equal value), pushes a snapshot to history and copies the board to the saved
 * board. closeHint runs on every path.
 */
package app.game.tasks;

import board.BoardCell;
import app.hint.AdvancedHintData;
import engine.GameSnapshot;
import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableIntState;

import java.util.List;

/**
 * Coroutine lambda for hint cell selection and candidate update.
 */
public final class SelectionRestoreLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;

    public SelectionRestoreLambda(GameViewModel gameViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = gameViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectionRestoreLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SelectionRestoreLambda selectionRestoreLambda = (SelectionRestoreLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        selectionRestoreLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AdvancedHintData hintData = (AdvancedHintData) viewModel.getHint().getValue();
        // No hint, or a hint without a target cell, goes straight to closeHint with no board or
        // selection change.
        BoardCell cell = hintData != null ? hintData.getTargetCell() : null;
        if (cell != null) {
            List board = viewModel.getBoard();
            int row = cell.row;
            // The board is a list of rows, each a list of cells, indexed by the target's row then
            // column; an out-of-range index throws IndexOutOfBoundsException.
            List rowCells = (List) board.get(row);
            int column = cell.column;
            viewModel.setSelectedCell((BoardCell) rowCells.get(column));
            int hintValue = cell.value;
            // The hint value goes into the selected-number state first, and the checks and the
            // board write below read it back from there.
            MutableIntState number = viewModel.getSelectedNumber();
            number.setIntValue(hintValue);
            if (viewModel.isInputMode()) {
                // If the selection sits on the target and number.getIntValue() reads 0, the selection moves
                // off the board. Otherwise the hint's own cell object replaces the board's
                // instance.
                if (viewModel.getSelectedCell().row == row && viewModel.getSelectedCell().column == column && number.getIntValue() == 0) {
                    cell = new BoardCell(-1, -1, 0);
                }
                viewModel.setSelectedCell(cell);
                // An off-board selection (row or column -1) or a given cell skips the edit
                // entirely, so only the selection changes.
                if (viewModel.getSelectedCell().row >= 0 && viewModel.getSelectedCell().column >= 0 &&
                        !((BoardCell) ((List) viewModel.getBoard().get(viewModel.getSelectedCell().row)).get(viewModel.getSelectedCell().column)).isGiven) {
                    List candidates = viewModel.getCandidates();
                    // Candidates are replaced with candidatesAt's result for the selected position
                    // before the value is written, so the snapshot below holds both new values.
                    viewModel.setCandidates(GameViewModel.candidatesAt(viewModel.getSelectedCell().row, viewModel.getSelectedCell().column, candidates));
                    int cellValue = ((BoardCell) ((List) viewModel.getBoard().get(viewModel.getSelectedCell().row)).get(viewModel.getSelectedCell().column)).value;
                    int newValue = number.getIntValue();
                    // Entering the value the cell already holds clears it
                    if (cellValue == newValue) {
                        newValue = 0;
                    }
                    viewModel.setBoard(GameViewModel.boardWithValue(viewModel, newValue));
                    // History and the saved copy are updated only after setBoard, so both reflect
                    // the edited board rather than the previous one.
                    viewModel.getHistory().push(new GameSnapshot(viewModel.getBoard(), viewModel.getCandidates()));
                    viewModel.setSavedBoard(viewModel.copyBoard(viewModel.getBoard()));
                }
            }
            viewModel.closeHint();
        } else {
            viewModel.closeHint();
        }
        return Unit.INSTANCE;
    }
}
