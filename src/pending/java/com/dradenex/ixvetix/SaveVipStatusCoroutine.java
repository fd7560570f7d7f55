package com.dradenex.ixvetix;

import android.util.Log;
import app.ui.ViewBinder;

public final class SaveVipStatusCoroutine extends b9.i_2 implements i9.e_2 {
    public final MainActivity activity;

    public SaveVipStatusCoroutine(MainActivity activity, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new SaveVipStatusCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((SaveVipStatusCoroutine) create((t9.B_2) p1, ((Z8.e_2) p2))).invokeSuspend(V8.D_2.a);
        return V8.D_2.a;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ea.a_2.T(result);
        // KnittingApp.isVip is read when the coroutine runs, not when it is created. A change in
        // between is what gets logged and saved.
        Log.d("Knitting", "save vip--------" + KnittingApp.isVip);
        ViewBinder.putFlag("VIP", KnittingApp.isVip);
        return V8.D_2.a;
    }
}
