package com.dradenex.ixvetix;

import app.particle.ParticleManager;

public final class ApplyKnittingFlagsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final KnittingActivity activity;
    public final boolean valuesRow;
    public final boolean isBusy;
    public final boolean animationEnabled;

    public ApplyKnittingFlagsCoroutine(KnittingActivity activity, boolean valuesRow, boolean isBusy, boolean animationEnabled, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.valuesRow = valuesRow;
        this.isBusy = isBusy;
        this.animationEnabled = animationEnabled;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ApplyKnittingFlagsCoroutine(this.activity, this.valuesRow, this.isBusy, this.animationEnabled, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((ApplyKnittingFlagsCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, ((kotlin.coroutines.Continuation) p2))).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        KnittingActivity activity = this.activity;
        // valuesRow (fill effect) goes to both the activity and the static ParticleManager.enabled,
        // which is shared across the whole process, as FillEffectToggle sets them.
        activity.setPaused(this.valuesRow);
        ParticleManager.Companion.setEnabled(this.valuesRow);
        // isBusy (sound effect) feeds animationEnabled and animationEnabled (hide blue button)
        // feeds isBusy, as SoundEffectToggle and HideBlueButtonToggle do. The mapping is by
        // position, not by name.
        activity.animationEnabled = this.isBusy;
        activity.setBusy(this.animationEnabled);
        return kotlin.Unit.INSTANCE;
    }
}
