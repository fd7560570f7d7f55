package navigation;

import builder.NavigatorRoute;

import composer.Saver;

import routing.NavDestination;

import functions.Callback;

/**
 * Builder for a ComposableDestination. build copies the callbacks set here onto the destination it
 * creates.
 */
public final class ComposableRoute extends NavigatorRoute {

    public final ComposableNavigator navigator;
    public final Saver saver;

    public Callback enterTransition, exitTransition, onCreated, popEnterTransition, popExitTransition;

    public ComposableRoute(ComposableNavigator navigator, String route, Saver saver) {
        super(navigator, route);
        this.navigator = navigator;
        this.saver = saver;
    }

    @Override
    public final NavDestination build() {
        // The cast holds because instantiateDestination below always returns a
        // ComposableDestination.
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
        // Uses this route's saver, which may differ from ComposableDefaults.composableSaver.
        ComposableDestination dest = new ComposableDestination(navigator, saver);
        return dest;
    }
}
