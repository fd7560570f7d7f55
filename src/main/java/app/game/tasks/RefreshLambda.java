/*
 * Coroutine body that calls the stored KnittingScreenAction's invoke once and completes with Unit,
 * never suspending. create rebinds the same action to a new continuation, and invoke runs that
 * copy's body at once instead of scheduling it.
 */
package app.game.tasks;

import app.game.ui.KnittingScreenAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KnittingScreenAction action;

    public RefreshLambda(KnittingScreenAction action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshLambda(action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshLambda refreshLambda = (RefreshLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        refreshLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the action can run.
        kotlin.ResultKt.throwOnFailure(obj);
        // Whatever the action returns is dropped; this coroutine always yields Unit.
        action.invoke();
        return Unit.INSTANCE;
    }
}
