/*
 * Holds the suspended state of MosaicDrawable.animateStart, including a saved RectF and three
 * ints. invokeSuspend keeps the resumed result and flags the resume in the sign bit of
 * resultState. It then calls animateStart again, which continues from this state.
 */
package app.drawables;

import android.graphics.RectF;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationRect extends ContinuationImpl {
    public MosaicDrawable savedOwner;

    public int savedLeft;
    public int savedTop;
    public int savedIndex;
    public RectF savedRect;

    public Object result;
    public int resultState;

    public final MosaicDrawable owner;

    public ContinuationRect(MosaicDrawable mosaicDrawable, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = mosaicDrawable;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.animateStart(this);
    }
}
