package navigation;

import routing.NavGraph;
import routing.Navigator;

import functions.Callback;

/**
 * Graph node for the "navigation" navigator. Every callback stays null until assigned.
 */
public final class NavigationDestination extends NavGraph {
    public Callback onCreated;
    public Callback onEnter;
    public Callback onExit;
    public Callback onPopEnter;
    public Callback onPopExit;

    public NavigationDestination(Navigator fragmentNavigator) {
        super(fragmentNavigator);
    }
}
