/*
 * Builder for ComposableDestination. Callers set the five hook fields, then call build(), which
 * creates the destination and copies the hooks into it. Hooks set after build() are not copied.
 */
package navigation;

import androidx.navigation.NavDestinationBuilder;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class ComposableRoute extends NavDestinationBuilder {

    public final ComposableNavigator navigator;
    public final ComposableLambda saver;

    public Function1 enterTransition, exitTransition, onCreated, popEnterTransition, popExitTransition;

    public ComposableRoute(ComposableNavigator navigator, String route, ComposableLambda saver) {
        super(navigator, route);
        this.navigator = navigator;
        this.saver = saver;
    }

    @Override
    public final NavDestination build() {
        // The cast holds because both instantiateDestination and
        // ComposableNavigator.createDestination produce a ComposableDestination.
        ComposableDestination composableDestination = (ComposableDestination) super.build();
        composableDestination.enterTransition = enterTransition;
        composableDestination.exitTransition = exitTransition;
        composableDestination.popEnterTransition = popEnterTransition;
        composableDestination.popExitTransition = popExitTransition;
        composableDestination.onCreated = onCreated;
        return composableDestination;
    }

    @Override
    public final NavDestination instantiateDestination() {
        // The destination gets this builder's navigator and content, not the shared default
        // content.
        ComposableDestination dest = new ComposableDestination(navigator, saver);
        return dest;
    }
}
