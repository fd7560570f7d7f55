package app.puzzle;

import compose.ComposableLambda;

public abstract class HardBoardLambda {
    /**
     * Holds one ComposableLambda, created at class load around TutorialPageLambda.pageThree.
     */
    public static final ComposableLambda HardBoardLambda$lambda = new ComposableLambda(-634772118, TutorialPageLambda.pageThree, false);
}
