/*
 * Callback that steps a shared page counter back by one and never takes it below zero.
 */
package app.puzzle;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DecrementAction implements Function0<Object> {
    public final int kind;
    public final MutableIntState pageState;

    public DecrementAction(MutableIntState intState, int i) {
        this.kind = i;
        this.pageState = intState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MutableIntState intState = this.pageState;
        // Every kind runs the same guarded decrement, so the kind value does not change the
        // outcome; for example a page of 2 becomes 1, while a page of 0 stays 0.
        switch (i) {
            case 0:
                if (intState.getValue() > 0) {
                    intState.setValue(intState.getValue() - 1);
                }
                return Unit.INSTANCE;
            case 1:
                if (intState.getValue() > 0) {
                    intState.setValue(intState.getValue() - 1);
                }
                return Unit.INSTANCE;
            default:
                if (intState.getValue() > 0) {
                    intState.setValue(intState.getValue() - 1);
                }
                return Unit.INSTANCE;
        }
    }
}
