/*
 * Coroutine body that resumes the view model's timer only when the game is not over and no restart
 * is pending; otherwise it does nothing. It runs straight through without suspending. create binds
 * a copy to the same view model and continuation, and invoke runs that copy's invokeSuspend
 * directly.
 */
package app.game.tasks;

import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Resumes the timer unless the game is over or a restart is pending.
 */
public final class ResumeCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;

    public ResumeCheckLambda(GameViewModel gameViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = gameViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResumeCheckLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResumeCheckLambda resumeCheckLambda = (ResumeCheckLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        resumeCheckLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        boolean isFailed = viewModel.isGameOver();
        // Checked in this order, so the restart flag is not read once the game is over; when it is
        // read, a null value throws NullPointerException on unboxing.
        if (!isFailed && !(Boolean) viewModel.getRestartPending().getValue()) {
            viewModel.resumeTimer();
        }
        return Unit.INSTANCE;
    }
}
