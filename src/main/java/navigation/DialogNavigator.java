/*
 * Navigator registered under "dialog". Pushes happen without transitions, while pops go through a
 * transition and then force completion for entries above the popped one. The
 * transitions-in-progress flow and the completion hook are exposed for BackStackSyncJob.
 */
package navigation;

import kotlin.collections.CollectionsKt;


import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.SecureFlagPolicy;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;


import kotlinx.coroutines.flow.StateFlow;

import java.util.List;

@Navigator.Name("dialog")
public final class DialogNavigator extends Navigator {

    @Override
    public final NavDestination createDestination() {
        ComposableLambda dialogSaver = DialogDefaults.dialogSaver;
        // In order, the arguments are: dismiss on back press, dismiss on outside click, inherit
        // the secure flag, use the platform default width, and decor fits system windows.
        DialogProperties fragmentState = new DialogProperties(true, true, SecureFlagPolicy.Inherit, true, true);
        return new DialogDestination(this, fragmentState, dialogSaver);
    }

    @Override
    public final void navigate(List list, NavOptions navOptions, Navigator.Extras extras) {
        for (NavBackStackEntry navBackStackEntry : (List<NavBackStackEntry>) list) {
            // Plain push, so no transition is pending for a newly shown dialog.
            getState().push(navBackStackEntry);
        }
    }

    @Override
    public final void popBackStack(NavBackStackEntry navBackStackEntry, boolean z) {
        getState().popWithTransition(navBackStackEntry, z);
        // The index is found after the pop request. If the entry is absent, indexOf gives -1 and
        // every entry counts as above it.
        int indexOf = CollectionsKt.indexOf((Iterable) ((StateFlow) getState().getBackStack()).getValue(), navBackStackEntry);
        int i = 0;
        // Entries above the popped one complete their transitions
        for (Object next : (Iterable) ((StateFlow) getState().getBackStack()).getValue()) {
            int i2 = i + 1;
            if (i >= 0) {
                NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) next;
                // For a back stack [A, B, C] where B is popped, the index is 1 and only C (index
                // 2) is marked complete.
                if (i > indexOf) {
                    getState().markTransitionComplete(navBackStackEntry2);
                }
                i = i2;
            } else {
                // Guards the int counter against overflow on an enormous back stack.
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    // Read by BackStackSyncJob: the entries whose transitions are still running.
    public final StateFlow getTransitionInProgress() {
        return getState().getTransitionsInProgress();
    }

    // Called by BackStackSyncJob once an entry's transition has finished.
    public final void onTransitionComplete(NavBackStackEntry navBackStackEntry) {
        getState().markTransitionComplete(navBackStackEntry);
    }
}
