/*
 * On resume it saves the incoming result in h, sets the sign bit of j with OR and calls c on the
 * stored h_2 with null for five arguments and itself.
 */
package d3;

import app.request.n_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation class used by h_2.c.
 */
public final class e_2 extends ContinuationImpl {
    public h_2 a;
    public Y2.b_2 b;
    public i3.i_2 c;
    public Object d;
    public n_2 e;
    public Y2.c_2 f;
    public int g;
    public Object h;
    public int j;
    public final h_2 i;

    public e_2(h_2 solver, ContinuationImpl delegateContinuation) {
        super(delegateContinuation);
        i = solver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h = obj;
        j |= Integer.MIN_VALUE;
        return i.c(null, null, null, null, null, this);
    }
}
