package com.dradenex.ixvetix;

/**
 * Sets KnittingApp.isLoadingAds to false and completes on its first step, without ever suspending.
 */
public final class DisableFlagSyncCoroutine extends b9.i_2 implements i9.e_2 {
    public DisableFlagSyncCoroutine(int i, Z8.e_2 continuation2) {
        super(i, continuation2);
    }

    @Override 
    public final Z8.e_2 create(Object obj, Z8.e_2 continuation2) {
        // The incoming value is ignored. Arity 2 matches the two arguments that invoke takes.
        return new DisableFlagSyncCoroutine(2, continuation2);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((DisableFlagSyncCoroutine) create((t9.B_2) obj, (Z8.e_2) obj2)).invokeSuspend(V8.D_2.a);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        a9.a_2 coroutineSingletons = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(obj);
        KnittingApp.isLoadingAds.k(Boolean.FALSE);
        return V8.D_2.a;
    }
}
