/*
 * Coroutine body that logs the current KnittingApp.isVip value and persists it under the VIP flag;
 * invoke copies it for the given completion and runs it right away, returning Unit.
 */
package com.dradenex.ixvetix;

import android.util.Log;
import app.ui.ViewBinder;

public final class SaveVipStatusCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;

    public SaveVipStatusCoroutine(MainActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveVipStatusCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SaveVipStatusCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, ((kotlin.coroutines.Continuation) p2))).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Log.d("Knitting", "save vip--------" + KnittingApp.isVip);
        // isVip is read when the body runs, not when the coroutine is created, so the stored value
        // is whatever the static flag holds at that moment.
        ViewBinder.putFlag("VIP", KnittingApp.isVip);
        return kotlin.Unit.INSTANCE;
    }
}
