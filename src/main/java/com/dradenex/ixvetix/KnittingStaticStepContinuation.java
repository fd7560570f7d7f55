/*
 * Suspension frame for KnittingActivity.loadSourceBitmap: on resume it saves the incoming result,
 * sets the sign bit of label and calls loadSourceBitmap again with the activity, null and this
 * frame.
 */
package com.dradenex.ixvetix;

public final class KnittingStaticStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final KnittingActivity activity;

    public KnittingStaticStepContinuation(KnittingActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return KnittingActivity.loadSourceBitmap(this.activity, null, this);
    }
}
