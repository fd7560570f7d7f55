/*
 * Coroutine body that runs GameViewModel.checkSolution once and completes with Unit without ever
 * suspending. create builds a fresh copy bound to the same view model and the given continuation,
 * and invoke runs that copy's invokeSuspend directly rather than scheduling it.
 */
package app.game.tasks;

import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CheckSolutionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;

    public CheckSolutionLambda(GameViewModel gameViewModel, Continuation continuation) {
        // Arity 2 matches the two Function2 arguments, a scope and a completion continuation.
        super(2, continuation);
        viewModel = gameViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckSolutionLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CheckSolutionLambda checkSolutionLambda = (CheckSolutionLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        checkSolutionLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so checkSolution is skipped in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        viewModel.checkSolution();
        return Unit.INSTANCE;
    }
}
