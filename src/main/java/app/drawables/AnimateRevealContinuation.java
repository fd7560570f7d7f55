/*
 * Holds the suspended state of MosaicDrawable.animateReveal. On resume it records the incoming
 * result, flags the resume in the sign bit of resultState and re-enters animateReveal with itself
 * as the continuation.
 */
package app.drawables;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AnimateRevealContinuation extends ContinuationImpl {
    public MosaicDrawable savedOwner;
    public int savedX;
    public int savedY;

    public Object result;
    public int resultState;

    public final MosaicDrawable owner;

    public AnimateRevealContinuation(MosaicDrawable mosaicDrawable, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = mosaicDrawable;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.animateReveal(this);
    }
}
