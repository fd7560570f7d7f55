/*
 * Coroutine body that acts only when the view model's restart flag is set and the game is not
 * over. In that case it stops the timer, clears the selection, starts a UserInfo coroutine on the
 * IO dispatcher in the view model scope, and marks loading as started. In every other case it does
 * nothing, and it never suspends itself. The held dialog selection is wrapped in a
 * KnittingScreenAction of kind 2 and handed to UserInfo.
 */
package app.game.tasks;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import board.BoardCell;
import sudoku.GameActionsDialog;
import app.game.ui.KnittingScreenAction;
import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts loading on the IO dispatcher when a restart is pending and the game is not over.
 */
public final class FinishLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;
    public final GameActionsDialog selection;

    public FinishLoadLambda(GameViewModel gameViewModel, GameActionsDialog gameActions, Continuation continuation) {
        super(2, continuation);
        viewModel = gameViewModel;
        selection = gameActions;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FinishLoadLambda(viewModel, selection, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FinishLoadLambda finishLoadLambda = (FinishLoadLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        finishLoadLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // getValue is cast to Boolean and unboxed, so a null restart value throws
        // NullPointerException before any other check.
        if ((Boolean) viewModel.getRestartPending().getValue()) {
            KnittingScreenAction action = new KnittingScreenAction(selection, 2);
            if (!viewModel.isGameOver()) {
                viewModel.stopTimer();
                // Row and column -1 place the selection off the board, the same marker
                // SelectionRestoreLambda uses.
                viewModel.setSelectedCell(new BoardCell(-1, -1, 0));
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UserInfo(viewModel, action, null));
                // Set right after launch returns, without waiting for the IO coroutine, so the
                // flag only records that loading began, not that it finished.
                viewModel.getLoadStarted().setValue(Boolean.TRUE);
            }
        }
        return Unit.INSTANCE;
    }
}
