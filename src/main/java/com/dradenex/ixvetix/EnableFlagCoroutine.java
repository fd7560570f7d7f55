package com.dradenex.ixvetix;

/**
 * When run, sets KnittingApp.isLoadingAds to Boolean.FALSE and completes without suspending.
 * invoke obtains a new instance through create and runs invokeSuspend with Unit, so every call
 * writes the flag once.
 */
public final class EnableFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public EnableFlagCoroutine(int i, kotlin.coroutines.Continuation continuation2) {
        super(i, continuation2);
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        // The scope is ignored. The 2 is the arity for Function2, passed on to SuspendLambda.
        return new EnableFlagCoroutine(2, continuation2);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((EnableFlagCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the write, leaving the flag as it was.
        kotlin.ResultKt.throwOnFailure(obj);
        KnittingApp.isLoadingAds.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
