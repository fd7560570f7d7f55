package navigation;

import runtime.ComposeSetHelper;
import runtime.ComposerSentinel;
import runtime.StateHolder;

import routing.NavBackStackEntry;
import routing.NavDestination;
import routing.NavOptions;
import routing.NavigatorBase;
import routing.NavigatorName;

import java.util.List;

@NavigatorName("composable")
public final class ComposableNavigator extends NavigatorBase {
    /**
     * Starts false, is set true after a pop and false after a navigate. With structural equality,
     * writing the same value again is not a change.
     */
    public final StateHolder pending = ComposeSetHelper.mutableStateOf(Boolean.FALSE, ComposerSentinel.structuralEqualityPolicy);

    @Override
    public final NavDestination createDestination() {
        return new ComposableDestination(this, ComposableDefaults.composableSaver);
    }

    @Override
    public final void navigate(List list, NavOptions navOptions) {
        for (NavBackStackEntry navBackStackEntry : (List<NavBackStackEntry>) list) {
            // Entries are pushed with transitions, in list order.
            getState().pushWithTransition(navBackStackEntry);
        }
        this.pending.setValue(Boolean.FALSE);
    }

    @Override
    public final void popBackStack(NavBackStackEntry navBackStackEntry, boolean z) {
        getState().popWithTransition(navBackStackEntry, z);
        this.pending.setValue(Boolean.TRUE);
    }
}
