/*
 * Coroutine body that pauses the view model's timer once and completes with Unit without
 * suspending. create binds a new instance to the same view model and continuation, and invoke runs
 * it at once.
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
 * Coroutine lambda that pauses the game timer.
 */
public final class VisibilityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;

    public VisibilityLambda(GameViewModel gameViewModel, Continuation continuation) {
        // Arity 2 fits the scope and completion arguments of Function2.
        super(2, continuation);
        viewModel = gameViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VisibilityLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        VisibilityLambda visibilityLambda = (VisibilityLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        visibilityLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown, leaving the timer as it was.
        kotlin.ResultKt.throwOnFailure(obj);
        // Called on every successful run with no check of game state, unlike ResumeCheckLambda.
        viewModel.pauseTimer();
        return Unit.INSTANCE;
    }
}
