/*
 * No-argument navigation callback: kind picks a tutorial screen that is passed to
 * JobUtils.navigate with the held DelegateHolder, while kind 1 instead casts the holder's target
 * and calls r() on it. Kinds 0 and 3 lead to the same rules screen, and any kind above 5 goes to
 * the hidden-pairs screen.
 */
package app.game.tasks;

import app.common.JobUtils;
import app.db.migration.DelegateHolder;
import app.navigation2.TutorialScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigation actions; "kind" selects the target.
 */
public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final DelegateHolder dispatcher;

    public ActionDispatcher(DelegateHolder delegateHolder, int kind) {
        this.kind = kind;
        this.dispatcher = delegateHolder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                JobUtils.navigate(dispatcher, TutorialScreen.LEARN_SUDOKU_RULES);
                return Unit.INSTANCE;
            case 1: {
                // The cast throws ClassCastException if target holds an object of another type.
                h2.D_2 navController = (h2.D_2) dispatcher.target;
                navController.r();
                return Unit.INSTANCE;
            }
            case 2:
                JobUtils.navigate(dispatcher, TutorialScreen.TOOLBAR_TUTORIAL);
                return Unit.INSTANCE;
            case 3:
                JobUtils.navigate(dispatcher, TutorialScreen.LEARN_SUDOKU_RULES);
                return Unit.INSTANCE;
            case 4:
                JobUtils.navigate(dispatcher, TutorialScreen.LEARN_BASIC);
                return Unit.INSTANCE;
            case 5:
                JobUtils.navigate(dispatcher, TutorialScreen.LEARN_NAKED_PAIRS);
                return Unit.INSTANCE;
            // Negative kinds also fall through to here.
            default:
                JobUtils.navigate(dispatcher, TutorialScreen.LEARN_HIDDEN_PAIRS);
                return Unit.INSTANCE;
        }
    }
}
