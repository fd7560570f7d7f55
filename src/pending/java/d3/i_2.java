/*
 * On resume it stores the result in c, sets the sign bit of e and calls b on the stored j_2 with
 * null and itself.
 */
package d3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation class used by j_2.b.
 */
public final class i_2 extends ContinuationImpl {
    public j_2 a;
    public h_2 b;
    public Object c;
    public int e;
    public final j_2 d;

    public i_2(j_2 solver, ContinuationImpl resultContinuation) {
        super(resultContinuation);
        d = solver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.c = result;
        this.e |= Integer.MIN_VALUE;
        return d.b(null, this);
    }
}
