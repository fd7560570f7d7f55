package app.puzzle;

import state.IntState;
import state.MutableState;

import base.Unit;

import collections.ArrayUtils;

import board.CellNote;

import checks.Preconditions;
import continuations.Continuation2;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import suspend.ContinuationImpl;

/**
 * Sets the valid-cell notes for tutorial pages 0 and 1. Other pages keep whatever value the state
 * already holds.
 */
public final class ValidCellsLoader extends ContinuationImpl implements Function2 {
    public final IntState pageState;
    public final MutableState cellsState;

    public ValidCellsLoader(IntState intState, MutableState mutableState, Continuation2 continuation2) {
        super(2, continuation2);
        this.pageState = intState;
        this.cellsState = mutableState;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ValidCellsLoader(this.pageState, this.cellsState, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValidCellsLoader) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        int value = this.pageState.getValue();
        MutableState mutableState = this.cellsState;
        if (value != 0) {
            if (value == 1) {
                // This is page 0's list minus (5,3,7), (5,3,8) and (5,5,8): 17 - 3 = 14 notes. An
                // edit to the shared entries has to be made in both lists.
                mutableState.setValue(ArrayUtils.toList(new CellNote[]{new CellNote(3, 4, 4), new CellNote(3, 4, 5), new CellNote(3, 4, 8), new CellNote(4, 3, 4), new CellNote(4, 3, 5), new CellNote(4, 3, 7), new CellNote(4, 5, 4), new CellNote(4, 5, 5), new CellNote(5, 3, 6), new CellNote(5, 3, 9), new CellNote(5, 4, 7), new CellNote(5, 4, 8), new CellNote(5, 5, 6), new CellNote(5, 5, 9)}));
            }
        } else {
            // Page 0 has the full set of 17 notes. Page 1 shows a subset of it.
            mutableState.setValue(ArrayUtils.toList(new CellNote[]{new CellNote(3, 4, 4), new CellNote(3, 4, 5), new CellNote(3, 4, 8), new CellNote(4, 3, 4), new CellNote(4, 3, 5), new CellNote(4, 3, 7), new CellNote(4, 5, 4), new CellNote(4, 5, 5), new CellNote(5, 3, 6), new CellNote(5, 3, 7), new CellNote(5, 3, 8), new CellNote(5, 3, 9), new CellNote(5, 4, 7), new CellNote(5, 4, 8), new CellNote(5, 5, 6), new CellNote(5, 5, 8), new CellNote(5, 5, 9)}));
        }
        return Unit.INSTANCE;
    }
}
