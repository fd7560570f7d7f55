package com.dradenex.ixvetix;

import app.particle.ParticleManager;

public final class ApplyKnittingFlagsCoroutine extends b9.i_2 implements i9.e_2 {
    public final KnittingActivity activity;
    public final boolean valuesRow;
    public final boolean isBusy;
    public final boolean animationEnabled;

    public ApplyKnittingFlagsCoroutine(KnittingActivity activity, boolean valuesRow, boolean isBusy, boolean animationEnabled, Z8.e_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.valuesRow = valuesRow;
        this.isBusy = isBusy;
        this.animationEnabled = animationEnabled;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new ApplyKnittingFlagsCoroutine(this.activity, this.valuesRow, this.isBusy, this.animationEnabled, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((ApplyKnittingFlagsCoroutine) create((t9.B_2) p1, ((Z8.e_2) p2))).invokeSuspend(V8.D_2.a);
        return V8.D_2.a;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ea.a_2.T(result);
        KnittingActivity activity = this.activity;
        // valuesRow goes to both the activity and the static ParticleManager.enabled, which is
        // shared across the whole process.
        ParticleManager.enabled = activity.animating = this.valuesRow;
        // isBusy feeds particlesEnabled and animationEnabled feeds drawingEnabled. The mapping is
        // by position, not by name.
        activity.particlesEnabled = this.isBusy;
        activity.drawingEnabled = this.animationEnabled;
        return V8.D_2.a;
    }
}
