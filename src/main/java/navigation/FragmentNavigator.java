/*
 * NavGraphNavigator registered under "navigation". createDestination and createGraph each return a
 * new NavigationDestination bound to this navigator.
 */
package navigation;

import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;


@Navigator.Name("navigation")
public final class FragmentNavigator extends NavGraphNavigator {
    public FragmentNavigator(NavigatorProvider navigatorProvider) {
        super(navigatorProvider);
    }

    @Override
    public final NavGraph createDestination() {
        return new NavigationDestination(this);
    }

    public final NavGraph createGraph() {
        return new NavigationDestination(this);
    }
}
