/*
 * Navigation destination for ComposableNavigator. It holds the composable content plus five
 * optional Function1 hooks, which ComposableRoute.build fills in and which may stay null.
 */
package navigation;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class ComposableDestination extends NavDestination {
    public final ComposableLambda saver;
    public Function1 enterTransition;
    public Function1 exitTransition;
    public Function1 onCreated;
    public Function1 popEnterTransition;
    public Function1 popExitTransition;

    public ComposableDestination(ComposableNavigator navigator, ComposableLambda saver) {
        super(navigator);
        this.saver = saver;
    }
}
