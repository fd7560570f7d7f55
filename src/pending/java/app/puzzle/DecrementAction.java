package app.puzzle;

import state.IntState;

import base.Unit;

import functions.AnimationCallback;

/**
 * Moves the page index back by one and never below 0. All kinds behave the same.
 */
public final class DecrementAction implements AnimationCallback {
    public final int kind;
    public final IntState pageState;

    public DecrementAction(IntState intState, int i) {
        this.kind = i;
        this.pageState = intState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        IntState intState = this.pageState;
        switch (i) {
            case 0:
                // At page 0 nothing changes, so repeated presses on the first page are no-ops.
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
