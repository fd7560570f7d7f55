package com.dradenex.ixvetix;

/**
 * Coroutine body that either restarts loading or refreshes the colour slot for the current step.
 */
public final class KnittingLoadLambda extends b9.i_2 implements i9.e_2 {
    public final KnittingActivity activity;
    public final boolean reload;
    public final boolean restore;

    public KnittingLoadLambda(KnittingActivity knittingActivity, boolean restore, boolean reload, Z8.e_2 continuation) {
        super(2, continuation);
        this.activity = knittingActivity;
        this.restore = restore;
        this.reload = reload;
    }

    @Override
    public final Z8.e_2 create(Object obj, Z8.e_2 continuation) {
        return new KnittingLoadLambda(activity, restore, reload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((KnittingLoadLambda) create((t9.B_2) obj, (Z8.e_2) obj2)).invokeSuspend(V8.D_2.a);
        return V8.D_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a9.a_2 coroutineSingletons = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(obj);
        // This is set before the branch, so both the reload path and the refresh path see the new
        // value.
        activity.animationEnabled = restore;
        if (reload) {
            // The flag is set before startLoadWork so the work it starts already sees the reload
            // request.
            activity.reloadRequested = true;
            activity.startLoadWork();
        } else {
            // Without a reload, only the colour slot for the view model's current step is
            // refreshed.
            activity.updateColorSlot(activity.getViewModel().getCurrentStep());
        }
        return V8.D_2.a;
    }
}
