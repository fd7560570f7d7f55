package app.puzzle;

import compose.ComposableLambda;

public abstract class MediumBoardLambda {
    /**
     * Holds one ComposableLambda, created at class load around TutorialPageLambda.pageTwo.
     */
    public static final ComposableLambda MediumBoardLambda$lambda = new ComposableLambda(104381908, TutorialPageLambda.pageTwo, false);
}
