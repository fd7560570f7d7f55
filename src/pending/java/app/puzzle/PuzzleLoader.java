/*
 * Coroutine body that builds a puzzle for the current page and publishes it through a shared
 * state. create copies the generator and both states into a fresh instance, and invoke runs it at
 * once. The body calls PuzzleGenerator.generate synchronously with a page-specific layout string,
 * the Default9x9 variant, '.' as the character argument and 4 as the last argument, then stores
 * the result. Only pages 0, 3 and 5 produce a puzzle; every other page leaves the state unchanged.
 */
package app.puzzle;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import generator.PuzzleGenerator;
import puzzle.GameVariant;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PuzzleLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PuzzleGenerator generator;
    public final MutableIntState pageState;
    public final MutableState puzzleState;

    public PuzzleLoader(PuzzleGenerator puzzleGenerator, MutableIntState intState, MutableState mutableState, Continuation continuation2) {
        super(2, continuation2);
        this.generator = puzzleGenerator;
        this.pageState = intState;
        this.puzzleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new PuzzleLoader(this.generator, this.pageState, this.puzzleState, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PuzzleLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object generate;
        Object generate2;
        Object generate3;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result from the resume before anything is generated.
        ResultKt.throwOnFailure(obj);
        int value = this.pageState.getValue();
        MutableState mutableState = this.puzzleState;
        // Page 0 uses the outer else, page 3 uses the inner else and page 5 uses this branch, and
        // each passes its own layout string. Pages 1, 2, 4 and higher match none of these
        // branches.
        if (value != 0) {
            if (value != 3) {
                if (value == 5) {
                    generate3 = PuzzleGenerator.generate(this.generator, "24..7..38.....6.7.3...4.6....8.2.7..1.......6..7.3.4....4.8...986.4.....91..6...2", GameVariant.Default9x9, new Character('.'), 4);
                    mutableState.setValue(generate3);
                }
            } else {
                generate2 = PuzzleGenerator.generate(this.generator, "2...7..38.....6.7.3...4.6....8.2.7..1.......6..7.3.4....4.8...986.4.....91..6...2", GameVariant.Default9x9, new Character('.'), 4);
                mutableState.setValue(generate2);
            }
        } else {
            generate = PuzzleGenerator.generate(this.generator, "2...7..38.....6.7.3...4.6....8.2.7..1.......6..7.3.4....4.8...9.6.4.....91..6...2", GameVariant.Default9x9, new Character('.'), 4);
            mutableState.setValue(generate);
        }
        return Unit.INSTANCE;
    }
}
