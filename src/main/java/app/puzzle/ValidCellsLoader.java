/*
 * Coroutine body that fills a shared list state with a fixed set of CellNote triples chosen by the
 * current page index. create copies both states into a fresh instance and invoke runs it at once
 * with Unit as its input. The body never suspends: it reads the page once, writes the list and
 * returns Unit. Only pages 0 and 1 have a list; any other page leaves the list as it was.
 */
package app.puzzle;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import board.CellNote;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ValidCellsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState pageState;
    public final MutableState cellsState;

    public ValidCellsLoader(MutableIntState intState, MutableState mutableState, Continuation continuation2) {
        super(2, continuation2);
        this.pageState = intState;
        this.cellsState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ValidCellsLoader(this.pageState, this.cellsState, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValidCellsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure result, before any state is read or written.
        ResultKt.throwOnFailure(obj);
        int value = this.pageState.getValue();
        MutableState mutableState = this.cellsState;
        // Page 0 falls to the else branch, which has 17 notes; page 1 takes this branch, which has
        // 14 notes.
        if (value != 0) {
            if (value == 1) {
                // Page 1's list is page 0's list without (5,3,7), (5,3,8) and (5,5,8), with the
                // other entries kept in the same order.
                mutableState.setValue(ArraysKt.toList(new CellNote[]{new CellNote(3, 4, 4), new CellNote(3, 4, 5), new CellNote(3, 4, 8), new CellNote(4, 3, 4), new CellNote(4, 3, 5), new CellNote(4, 3, 7), new CellNote(4, 5, 4), new CellNote(4, 5, 5), new CellNote(5, 3, 6), new CellNote(5, 3, 9), new CellNote(5, 4, 7), new CellNote(5, 4, 8), new CellNote(5, 5, 6), new CellNote(5, 5, 9)}));
            }
        } else {
            mutableState.setValue(ArraysKt.toList(new CellNote[]{new CellNote(3, 4, 4), new CellNote(3, 4, 5), new CellNote(3, 4, 8), new CellNote(4, 3, 4), new CellNote(4, 3, 5), new CellNote(4, 3, 7), new CellNote(4, 5, 4), new CellNote(4, 5, 5), new CellNote(5, 3, 6), new CellNote(5, 3, 7), new CellNote(5, 3, 8), new CellNote(5, 3, 9), new CellNote(5, 4, 7), new CellNote(5, 4, 8), new CellNote(5, 5, 6), new CellNote(5, 5, 8), new CellNote(5, 5, 9)}));
        }
        return Unit.INSTANCE;
    }
}
