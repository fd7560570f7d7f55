/*
 * Holds five composable lambdas created once in the static initializer, each wrapping a shared
 * content object: the close and help icons and the hint and reset labels from
 * ToolbarIconComposable, plus TextButtonContent.INSTANCE.
 */
package app.game.tasks;

/**
 * Composable singletons container holding lambda instances used as
 * composable content in the game screen.
 */
public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.ComposableLambda closeIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda helpIcon;
    public static final androidx.compose.runtime.internal.ComposableLambda emptyText;
    public static final androidx.compose.runtime.internal.ComposableLambda hintText;
    public static final androidx.compose.runtime.internal.ComposableLambda resetText;

    static {
        // Reading the ToolbarIconComposable constants here initializes that class first, so its
        // four static instances exist before any lambda is built.
        closeIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1652208002, false, ToolbarIconComposable.CLOSE_ICON);
        helpIcon = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1966648331, false, ToolbarIconComposable.HELP_ICON);
        // emptyText wraps TextButtonContent rather than one of the ToolbarIconComposable kinds.
        emptyText = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-599752356, false, TextButtonContent.INSTANCE);
        hintText = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1966975607, false, ToolbarIconComposable.HINT_TEXT);
        resetText = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1248449642, false, ToolbarIconComposable.RESET_TEXT);
    }

}
