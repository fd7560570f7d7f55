package com.dradenex.ixvetix;

import android.widget.Toast;

/**
 * Coroutine body that shows a failure toast and then closes the knitting activity.
 */
public final class LoadImageFailLambda extends b9.i_2 implements i9.e_2 {
    public final KnittingActivity activity;

    public LoadImageFailLambda(KnittingActivity knittingActivity, Z8.e_2 continuation) {
        super(2, continuation);
        this.activity = knittingActivity;
    }

    @Override
    public final Z8.e_2 create(Object obj, Z8.e_2 continuation) {
        return new LoadImageFailLambda(activity, continuation);
    }

    /**
     * Each call builds a fresh instance with the same activity and runs its body at once. It
     * always returns the unit value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((LoadImageFailLambda) create((t9.B_2) obj, (Z8.e_2) obj2)).invokeSuspend(V8.D_2.a);
        return V8.D_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a9.a_2 coroutineSingletons = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(obj);
        Toast.makeText(activity, "Load image fail!", Toast.LENGTH_LONG).show();
        // The toast is shown before finish(), so the user still sees the message after the screen
        // closes.
        activity.finish();
        return V8.D_2.a;
    }
}
