/*
 * Resumption object for GameViewModel.loadGame: each resume stores the incoming result in input,
 * sets the sign bit of resumeFlags and calls loadGame with model and itself.
 */
package app.game.tasks;

import com.dradenex.sudoku.ui.game.GameViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation class used by GameViewModel.loadGame.
 */
public final class GameLoadContinuation extends ContinuationImpl {
    public Object input;
    public int resumeFlags;
    public GameViewModel viewModel;
    public final GameViewModel model;

    public GameLoadContinuation(GameViewModel gameViewModel, ContinuationImpl delegateContinuation) {
        super(delegateContinuation);
        model = gameViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        input = obj;
        // OR sets only the top bit, so any other bits already in resumeFlags are kept.
        resumeFlags |= Integer.MIN_VALUE;
        return GameViewModel.loadGame(model, this);
    }
}
