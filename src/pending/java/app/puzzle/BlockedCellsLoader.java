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
 * Sets the blocked-cell notes for tutorial pages 0 and 1. Other pages keep whatever value the
 * state already holds.
 */
public final class BlockedCellsLoader extends ContinuationImpl implements Function2 {
    public final IntState pageState;
    public final MutableState cellsState;

    public BlockedCellsLoader(IntState intState, MutableState mutableState, Continuation2 continuation2) {
        super(2, continuation2);
        this.pageState = intState;
        this.cellsState = mutableState;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new BlockedCellsLoader(this.pageState, this.cellsState, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BlockedCellsLoader) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        int value = this.pageState.getValue();
        MutableState mutableState = this.cellsState;
        if (value != 0) {
            if (value == 1) {
                // This is page 0's list minus (3,3,2), (3,4,2), (3,5,2), (5,5,2) and (5,5,3): 20 -
                // 5 = 15 notes. An edit to the shared entries has to be made in both lists.
                mutableState.setValue(ArrayUtils.toList(new CellNote[]{new CellNote(3, 3, 1), new CellNote(3, 3, 4), new CellNote(3, 3, 5), new CellNote(3, 4, 1), new CellNote(3, 4, 4), new CellNote(3, 4, 5), new CellNote(3, 4, 7), new CellNote(3, 5, 4), new CellNote(3, 5, 5), new CellNote(3, 5, 7), new CellNote(4, 4, 2), new CellNote(4, 4, 3), new CellNote(4, 5, 2), new CellNote(4, 5, 3), new CellNote(5, 5, 5)}));
            }
        } else {
            // Page 0 has the full set of 20 notes. Page 1 shows a subset of it.
            mutableState.setValue(ArrayUtils.toList(new CellNote[]{new CellNote(3, 3, 1), new CellNote(3, 3, 2), new CellNote(3, 3, 4), new CellNote(3, 3, 5), new CellNote(3, 4, 1), new CellNote(3, 4, 2), new CellNote(3, 4, 4), new CellNote(3, 4, 5), new CellNote(3, 4, 7), new CellNote(3, 5, 2), new CellNote(3, 5, 4), new CellNote(3, 5, 5), new CellNote(3, 5, 7), new CellNote(4, 4, 2), new CellNote(4, 4, 3), new CellNote(4, 5, 2), new CellNote(4, 5, 3), new CellNote(5, 5, 2), new CellNote(5, 5, 3), new CellNote(5, 5, 5)}));
        }
        return Unit.INSTANCE;
    }
}
