/*
 * Coroutine body that hands a fixed list of items to a MultiTypeListAdapter through submitList.
 * invoke builds a fresh instance through create and runs invokeSuspend directly. The body has no
 * suspension points, so each launch submits the list in a single step.
 */
package app.ui.dialog;

import java.util.List;

import palette.MultiTypeListAdapter;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SaveListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final MultiTypeListAdapter view;

    public SaveListCoroutine(MultiTypeListAdapter view, List items, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.items = items;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveListCoroutine(this.view, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every run shares the same adapter and list references held by this instance.
        SaveListCoroutine saveListCoroutine = (SaveListCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before the list is
        // submitted.
        ResultKt.throwOnFailure(result);
        this.view.submitList(this.items);
        return Unit.INSTANCE;
    }
}
