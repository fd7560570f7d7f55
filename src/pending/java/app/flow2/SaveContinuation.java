/*
 * Continuation for FlowOwner.save that holds a label, the last result and three fields of saved
 * state. When resumed, it calls save again with itself.
 */
package app.flow2;

import coroutineimpl.Continuation2;
import diskcache.DiskCacheEntryHandle;

public final class SaveContinuation extends Continuation2 {
    public FlowOwner first;
    public DiskCacheEntryHandle request;
    public Object localValue;
    public Object result;
    public int label;
    public final FlowOwner owner;

    public SaveContinuation(FlowOwner saver, Continuation2 continuation) {
        super(continuation);
        this.owner = saver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before save is re-entered, as FlowContinuation does for
        // collect.
        this.label |= Integer.MIN_VALUE;
        return this.owner.save(this);
    }
}
