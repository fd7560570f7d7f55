package navigation;

import composer.Saver;

/**
 * Shared Saver given to every ComposableDestination that ComposableNavigator creates.
 */
public abstract class ComposableDefaults {
    public static final Saver composableSaver;

    static {
        ProgressUpdateAdapter content = ProgressUpdateAdapter.INSTANCE;
        composableSaver = new Saver(127448943, content, false);
    }
}
