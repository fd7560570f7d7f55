/*
 * Suspension frame for the instance method loadBitmapFromPath: resuming stores the result, marks
 * label with its sign bit and re-enters loadBitmapFromPath on the same activity with null and this
 * frame.
 */
package com.dradenex.ixvetix;

public final class KnittingStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final KnittingActivity activity;

    public KnittingStepContinuation(KnittingActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.activity.loadBitmapFromPath(null, this);
    }
}
