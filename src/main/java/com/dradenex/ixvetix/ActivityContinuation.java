/*
 * Carries the resume state for KnittingActivity.saveWork: the label, the last result and a Work
 * slot. When the coroutine machinery resumes it, invokeSuspend records the result, marks the label
 * and calls saveWork again with this same object.
 */
package com.dradenex.ixvetix;

import com.dradenex.ixvetix.model.Work;

public final class ActivityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Work work;
    public final KnittingActivity activity;
    public int label;
    public Object result;

    public ActivityContinuation(KnittingActivity knittingActivity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.activity = knittingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return KnittingActivity.saveWork(activity, 0, 0, 0, this);
    }
}
