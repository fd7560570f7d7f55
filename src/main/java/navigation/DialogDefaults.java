/*
 * Holds the default composable content for DialogNavigator destinations. It is built once from
 * AnimContinuation.INSTANCE with a fixed group key and marked as not tracked.
 */
package navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogDefaults {
    public static final ComposableLambda dialogSaver;

    static {
        AnimContinuation content = AnimContinuation.INSTANCE;
        dialogSaver = ComposableLambdaKt.composableLambdaInstance(-1092249270, false, content);
    }
}
