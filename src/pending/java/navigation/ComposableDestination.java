package navigation;

import composer.Saver;

import routing.NavDestination;

import functions.Callback;

/**
 * Destination of the "composable" navigator. Its transition callbacks stay null unless set, for
 * example by ComposableRoute.build.
 */
public final class ComposableDestination extends NavDestination {
    public final Saver saver;
    public Callback enterTransition;
    public Callback exitTransition;
    public Callback onCreated;
    public Callback popEnterTransition;
    public Callback popExitTransition;

    public ComposableDestination(ComposableNavigator navigator, Saver saver) {
        super(navigator);
        this.saver = saver;
    }
}
