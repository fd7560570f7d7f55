/*
 * Coroutine body that sets the persistent flag rate_on_store to true through ViewBinder.putFlag;
 * invoke makes a copy bound to the given completion and runs the body immediately, returning Unit.
 */
package com.dradenex.ixvetix;

import app.ui.ViewBinder;

public final class SaveRateOnStoreCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;

    public SaveRateOnStoreCoroutine(MainActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveRateOnStoreCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SaveRateOnStoreCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, ((kotlin.coroutines.Continuation) p2))).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the flag is written, so a failure leaves the flag
        // unchanged.
        kotlin.ResultKt.throwOnFailure(result);
        ViewBinder.putFlag("rate_on_store", true);
        return kotlin.Unit.INSTANCE;
    }
}
