/*
 * Holds the suspended state of KnittingView.animateHighlight. When the coroutine resumes,
 * invokeSuspend stores the result and calls that method again, passing this object as its
 * continuation.
 */
package app.drawables;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.dradenex.ixvetix.ui.view.KnittingView;

public final class AnimateHighlightContinuation extends ContinuationImpl {
    public KnittingView view;
    public int state;
    public int index;

    public Object result;
    public int resultState;

    public final KnittingView owner;

    public AnimateHighlightContinuation(KnittingView knittingView, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = knittingView;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultState so the re-entered method can tell a resume from a fresh
        // call.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.animateHighlight(null, null, null, this);
    }
}
