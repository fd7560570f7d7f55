/*
 * Navigator registered under "composable". It creates ComposableDestination instances that share
 * the default content, pushes each navigated entry with a transition, and pops with a transition.
 */
package navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;



import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;


import java.util.List;

@Navigator.Name("composable")
public final class ComposableNavigator extends Navigator {
    /**
     * Observable Compose state that is false after navigate and true after popBackStack, so
     * readers can tell whether the last action was a pop.
     */
    public final MutableState pending = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    @Override
    public final NavDestination createDestination() {
        // Every destination created here shares the same default composable content.
        return new ComposableDestination(this, ComposableDefaults.composableSaver);
    }

    @Override
    public final void navigate(List list, NavOptions navOptions, Navigator.Extras extras) {
        for (NavBackStackEntry navBackStackEntry : (List<NavBackStackEntry>) list) {
            // Each entry is pushed in list order, so the last one ends on top.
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
