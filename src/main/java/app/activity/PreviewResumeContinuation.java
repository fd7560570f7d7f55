/*
 * Resumption object for PreviewActivity.loadCircleBitmap. invokeSuspend stores the delivered
 * value, flags the resume and calls loadCircleBitmap again with this object. That call returns
 * either a result or the suspended marker.
 */
package app.activity;

import com.dradenex.ixvetix.activity.PreviewActivity;

public final class PreviewResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PreviewActivity capturedActivity;
    public final PreviewActivity activity;
    public Object result;
    public int stateFlags;

    public PreviewResumeContinuation(PreviewActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the continuation as resumed so the suspended method continues its state machine
        this.stateFlags |= Integer.MIN_VALUE;
        return PreviewActivity.loadCircleBitmap(this.activity, null, this);
    }
}
