/*
 * On resume it stores the result in c, sets the sign bit of e and calls d on the stored h_2 with
 * null and itself.
 */
package d3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation class used by h_2.d.
 */
public final class f_2 extends ContinuationImpl {
    public h_2 a;
    public j_2 b;
    public Object c;
    public int e;
    public final h_2 d;

    public f_2(h_2 solver, ContinuationImpl delegateContinuation) {
        super(delegateContinuation);
        d = solver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c = obj;
        e |= Integer.MIN_VALUE;
        return d.d(null, this);
    }
}
