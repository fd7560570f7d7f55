package navigation;

import collections.CollectionUtils;
import collections.IndexChecks;

import composer.Saver;

import window.FragmentState;

import routing.NavBackStackEntry;
import routing.NavDestination;
import routing.NavOptions;
import routing.NavigatorBase;
import routing.NavigatorName;

import flow.StateFlow;

import java.util.List;

@NavigatorName("dialog")
public final class DialogNavigator extends NavigatorBase {

    @Override
    public final NavDestination createDestination() {
        Saver dialogSaver = DialogDefaults.dialogSaver;
        FragmentState fragmentState = new FragmentState();
        return new DialogDestination(this, fragmentState, dialogSaver);
    }

    @Override
    public final void navigate(List list, NavOptions navOptions) {
        for (NavBackStackEntry navBackStackEntry : (List<NavBackStackEntry>) list) {
            // Plain push, unlike popBackStack, which pops with a transition.
            getState().push(navBackStackEntry);
        }
    }

    @Override
    public final void popBackStack(NavBackStackEntry navBackStackEntry, boolean z) {
        getState().popWithTransition(navBackStackEntry, z);
        // The index is read after the pop, so it is the position in the updated stack. If the
        // entry is absent, the index is -1 and every remaining entry is marked complete.
        int indexOf = CollectionUtils.indexOf((Iterable) ((StateFlow) getState().backStack.flow).getValue(), navBackStackEntry);
        int i = 0;
        // Entries above the popped one complete their transitions
        for (Object next : (Iterable) ((StateFlow) getState().backStack.flow).getValue()) {
            int i2 = i + 1;
            // The counter check throws once the index would pass Integer.MAX_VALUE.
            if (i >= 0) {
                NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) next;
                if (i > indexOf) {
                    getState().markTransitionComplete(navBackStackEntry2);
                }
                i = i2;
            } else {
                IndexChecks.throwIndexOverflow();
                throw null;
            }
        }
    }
}
