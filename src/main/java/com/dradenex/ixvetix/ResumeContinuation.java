/*
 * Holds resume state for StorageImageLoader.fetch; when resumed, invokeSuspend saves the result,
 * flags the label and calls fetch again with this object.
 */
package com.dradenex.ixvetix;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StorageImageLoader savedLoader;
    public Object result;
    public int label;
    public final StorageImageLoader loader;

    public ResumeContinuation(StorageImageLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flag the continuation as resumed before re-entering the suspend function.
        label |= Integer.MIN_VALUE;
        // fetch sees the updated label and result through this continuation.
        return loader.fetch(this);
    }
}
