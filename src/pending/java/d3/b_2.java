/*
 * On resume it saves the incoming result in i, sets the sign bit of k with OR and calls h_2.a with
 * the stored j, null for the six other arguments, and itself.
 */
package d3;

import app.flow2.l_2;
import app.request.n_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation class used by h_2.a.
 */
public final class b_2 extends ContinuationImpl {
    public h_2 a;
    public l_2 b;
    public Y2.b_2 c;
    public i3.i_2 d;
    public Object e;
    public n_2 f;
    public Y2.c_2 g;
    public int h;
    public Object i;
    public int k;
    public final h_2 j;

    public b_2(h_2 solver, ContinuationImpl delegateContinuation) {
        super(delegateContinuation);
        j = solver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i = obj;
        k |= Integer.MIN_VALUE;
        return h_2.a(j, null, null, null, null, null, null, this);
    }
}
