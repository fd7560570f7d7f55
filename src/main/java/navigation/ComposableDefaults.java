/*
 * Holds the default composable content for ComposableNavigator destinations. It is built once in
 * the static initializer from ProgressUpdateAdapter.INSTANCE; the first argument is the lambda's
 * group key and false means the lambda is not tracked.
 */
package navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableDefaults {
    public static final ComposableLambda composableSaver;

    static {
        ProgressUpdateAdapter content = ProgressUpdateAdapter.INSTANCE;
        composableSaver = ComposableLambdaKt.composableLambdaInstance(127448943, false, content);
    }
}
