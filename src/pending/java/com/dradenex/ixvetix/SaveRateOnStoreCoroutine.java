package com.dradenex.ixvetix;

import app.ui.ViewBinder;

public final class SaveRateOnStoreCoroutine extends b9.i_2 implements i9.e_2 {
    public final MainActivity activity;

    public SaveRateOnStoreCoroutine(MainActivity activity, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new SaveRateOnStoreCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SaveRateOnStoreCoroutine) create((t9.B_2) p1, ((Z8.e_2) p2))).invokeSuspend(V8.D_2.a);
        return V8.D_2.a;
    }

    /**
     * Only ever sets the flag to true. Nothing in this class clears it, so running it again has no
     * further effect.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ea.a_2.T(result);
        ViewBinder.putFlag("rate_on_store", true);
        return V8.D_2.a;
    }
}
