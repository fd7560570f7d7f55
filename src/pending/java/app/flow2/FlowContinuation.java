/*
 * Keeps a label and the last result for FlowOwner.collect, and when resumed re-enters collect with
 * itself and a null first argument.
 */
package app.flow2;

import coroutineimpl.Continuation2;

public final class FlowContinuation extends Continuation2 {
    public int label;
    public Object result;
    public final FlowOwner owner;

    public FlowContinuation(FlowOwner flow2, Continuation2 continuation) {
        super(continuation);
        this.owner = flow2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set to mark the resume before collect is called again with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
