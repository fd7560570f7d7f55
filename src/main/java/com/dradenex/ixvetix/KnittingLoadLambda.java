package com.dradenex.ixvetix;

/**
 * Coroutine body that either hides the colour panel (hide blue button) or refreshes the colour
 * slot for the current step.
 */
public final class KnittingLoadLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final KnittingActivity activity;
    public final boolean reload;
    public final boolean restore;

    public KnittingLoadLambda(KnittingActivity knittingActivity, boolean restore, boolean reload, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = knittingActivity;
        this.restore = restore;
        this.reload = reload;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new KnittingLoadLambda(activity, restore, reload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((KnittingLoadLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // This is set before the branch, so both the reload path and the refresh path see the new
        // value.
        activity.animationEnabled = restore;
        if (reload) {
            // Hide blue button: the busy flag is set before the panel hides, as
            // HideBlueButtonToggle does, so updateColorSlot keeps it hidden.
            activity.setBusy(true);
            activity.hideBottomPanel();
        } else {
            // Without a reload, only the colour slot for the view model's current step is
            // refreshed.
            activity.updateColorSlot(activity.getViewModel().getCurrentStep());
        }
        return kotlin.Unit.INSTANCE;
    }
}
