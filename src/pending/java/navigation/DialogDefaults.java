package navigation;

import composer.Saver;

/**
 * Shared Saver given to every DialogDestination that DialogNavigator creates.
 */
public abstract class DialogDefaults {
    public static final Saver dialogSaver;

    static {
        AnimContinuation content = AnimContinuation.INSTANCE;
        dialogSaver = new Saver(-1092249270, content, false);
    }
}
