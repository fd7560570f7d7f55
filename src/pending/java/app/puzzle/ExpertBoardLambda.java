package app.puzzle;

import compose.ComposableLambda;

public abstract class ExpertBoardLambda {
    /**
     * Holds one ComposableLambda, created at class load around TutorialPageLambda.pageFour.
     */
    public static final ComposableLambda ExpertBoardLambda$lambda = new ComposableLambda(-1155116044, TutorialPageLambda.pageFour, false);
}
