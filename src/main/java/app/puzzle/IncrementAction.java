/*
 * Callback that moves a shared page counter forward by one, but only while the counter stays
 * within the index range of the given page list.
 */
package app.puzzle;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class IncrementAction implements Function0<Object> {
    public final int kind;
    public final List pages;
    public final MutableIntState pageState;

    public IncrementAction(List list, MutableIntState intState, int i) {
        this.kind = i;
        this.pages = list;
        this.pageState = intState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        List list = this.pages;
        MutableIntState intState = this.pageState;
        // Each kind runs the same check, and the page rises only while it is below size - 1. With
        // 3 pages the value stops at 2. With an empty list, size - 1 is -1, so a page of 0 or more
        // never increments.
        switch (i) {
            case 0:
                if (intState.getValue() < list.size() - 1) {
                    intState.setValue(intState.getValue() + 1);
                }
                return Unit.INSTANCE;
            case 1:
                if (intState.getValue() < list.size() - 1) {
                    intState.setValue(intState.getValue() + 1);
                }
                return Unit.INSTANCE;
            default:
                if (intState.getValue() < list.size() - 1) {
                    intState.setValue(intState.getValue() + 1);
                }
                return Unit.INSTANCE;
        }
    }
}
