/*
 * No-argument callback performing one view model action chosen by kind: showing or hiding the
 * dialog, showing the sheet, closing the hint, sending an undo, redo, note or remove edit action,
 * or starting hint application. Several kinds share an action: 2 and 3 both close the hint, 5 and
 * 7 both show the sheet, and 0, negative kinds and every kind above 10 hide the dialog.
 */
package app.game.tasks;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.compose.EditAction;
import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Multi-purpose lambda acting on the game view model.
 * The "kind" field selects the corresponding ViewModel action.
 */
public final class ViewModelActionLambda implements Function0<Unit> {
    public final int kind;
    public final GameViewModel viewModel;

    public ViewModelActionLambda(GameViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                viewModel.getDialogVisible().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Kind 1 does not apply the hint here. It launches a new SelectionRestoreLambda in
                // the view model scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new SelectionRestoreLambda(viewModel, null));
                return Unit.INSTANCE;
            case 2:
                viewModel.closeHint();
                return Unit.INSTANCE;
            case 3:
                viewModel.closeHint();
                return Unit.INSTANCE;
            case 4:
                // Kinds 4, 6, 9 and 10 all go through onEditAction, differing only in the
                // EditAction value passed.
                viewModel.onEditAction(EditAction.Undo);
                return Unit.INSTANCE;
            case 5:
                viewModel.getSheetVisible().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                viewModel.onEditAction(EditAction.Redo);
                return Unit.INSTANCE;
            case 7:
                viewModel.getSheetVisible().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                viewModel.getDialogVisible().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                viewModel.onEditAction(EditAction.Note);
                return Unit.INSTANCE;
            case 10:
                viewModel.onEditAction(EditAction.Remove);
                return Unit.INSTANCE;
            default:
                viewModel.getDialogVisible().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
