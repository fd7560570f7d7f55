package navigation;

import routing.NavDestination;
import routing.NavGraph;
import routing.Navigator;
import routing.NavigatorName;
import routing.NavigatorProvider;

/**
 * Registered as "navigation". Plain destinations and graphs are both created as
 * NavigationDestination instances.
 */
@NavigatorName("navigation")
public final class FragmentNavigator extends Navigator {
    public FragmentNavigator(NavigatorProvider navigatorProvider) {
        super(navigatorProvider);
    }

    @Override
    public final NavDestination createDestination() {
        return new NavigationDestination(this);
    }

    @Override
    public final NavGraph createGraph() {
        return new NavigationDestination(this);
    }
}
