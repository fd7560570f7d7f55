/*
 * Coroutine body run when an image fails to load: it shows a long toast and closes the activity.
 * create makes a fresh copy bound to a new continuation, and invoke runs that copy's body straight
 * away, so the work happens in one step with no suspension.
 */
package com.dradenex.ixvetix;

import android.widget.Toast;

public final class LoadImageFailLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final KnittingActivity activity;

    public LoadImageFailLambda(KnittingActivity knittingActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = knittingActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadImageFailLambda(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((LoadImageFailLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If obj carries a failure, it is rethrown here and neither the toast nor finish runs.
        kotlin.ResultKt.throwOnFailure(obj);
        Toast.makeText(activity, "Load image fail!", Toast.LENGTH_LONG).show();
        activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
