package app.game.tasks;

/**
 * Composable singletons container holding lambda instances used as
 * composable content in the game screen.
 */
public abstract class ComposableSingletons {
    /**
     * Each holder is created once at class load and shared. emptyText alone wraps
     * TextButtonContent.INSTANCE; the others wrap the ToolbarIconComposable constants.
     */
    public static final b0.a_2 closeIcon;
    public static final b0.a_2 helpIcon;
    public static final b0.a_2 emptyText;
    public static final b0.a_2 hintText;
    public static final b0.a_2 resetText;

    static {
        closeIcon = new b0.a_2(-1652208002, ToolbarIconComposable.CLOSE_ICON, false);
        helpIcon = new b0.a_2(-1966648331, ToolbarIconComposable.HELP_ICON, false);
        emptyText = new b0.a_2(-599752356, TextButtonContent.INSTANCE, false);
        hintText = new b0.a_2(1966975607, ToolbarIconComposable.HINT_TEXT, false);
        resetText = new b0.a_2(-1248449642, ToolbarIconComposable.RESET_TEXT, false);
    }

}
