package app.puzzle;

import compose.ComposableLambda;

public abstract class EasyBoardLambda {
    /**
     * Holds one ComposableLambda, created at class load around TutorialPageLambda.pageOne.
     */
    public static final ComposableLambda EasyBoardLambda$lambda = new ComposableLambda(1260054900, TutorialPageLambda.pageOne, false);
}
