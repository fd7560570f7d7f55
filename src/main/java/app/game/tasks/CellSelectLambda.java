/*
 * Adapts a one-argument callback to GameViewModel.selectCell: the argument is unboxed from Integer
 * and passed on, with the boolean flag chosen by kind.
 */
package app.game.tasks;

import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cell selection callback lambda that forwards an integer coordinate
 * to the ViewModel.
 */
public final class CellSelectLambda implements Function1 {
    public final int kind;
    public final GameViewModel viewModel;

    public CellSelectLambda(GameViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 passes false; every other kind, negative ones included, passes true. A
        // non-Integer argument fails with ClassCastException, and a null one with
        // NullPointerException.
        switch (this.kind) {
            case 0:
                viewModel.selectCell(((Integer) value).intValue(), false);
                return Unit.INSTANCE;
            default:
                viewModel.selectCell(((Integer) value).intValue(), true);
                return Unit.INSTANCE;
        }
    }
}
