/*
 * Resumption object for PreviewActivity.playPreviewSequence. invokeSuspend stores the delivered
 * value, sets the resumed flag and re-enters that method with this continuation. It carries one
 * more int field, labelState, which this class never touches.
 */
package app.activity;

import com.dradenex.ixvetix.activity.PreviewActivity;

public final class PreviewStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PreviewActivity capturedActivity;
    public final PreviewActivity activity;
    public Object result;
    public int stateFlags;
    public int labelState;

    public PreviewStepContinuation(PreviewActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the continuation as resumed so the suspended method continues its state machine
        this.stateFlags |= Integer.MIN_VALUE;
        return this.activity.playPreviewSequence(this);
    }
}
