/*
 * Navigation graph node that can carry five optional Function1 hooks for creation and transitions.
 * The hooks stay null unless callers set them, and any Navigator is accepted in the constructor.
 */
package navigation;

import androidx.navigation.NavGraph;
import androidx.navigation.Navigator;

import kotlin.jvm.functions.Function1;

public final class NavigationDestination extends NavGraph {
    public Function1 onCreated;
    public Function1 onEnter;
    public Function1 onExit;
    public Function1 onPopEnter;
    public Function1 onPopExit;

    public NavigationDestination(Navigator fragmentNavigator) {
        super(fragmentNavigator);
    }
}
