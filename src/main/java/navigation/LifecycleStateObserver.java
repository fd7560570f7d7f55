/*
 * Lifecycle observer that keeps one back-stack entry's membership in a shared snapshot list in
 * step with lifecycle events. The entry is added on ON_START, or on any event when saveable is
 * set, and removed on ON_STOP. The contains checks keep the entry from being listed twice.
 */
package navigation;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.navigation.NavBackStackEntry;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final SnapshotStateList backStack;

    public final NavBackStackEntry entry;
    public final boolean saveable;

    public LifecycleStateObserver(SnapshotStateList entrySet, NavBackStackEntry navBackStackEntry, boolean z) {
        this.saveable = z;
        this.backStack = entrySet;
        this.entry = navBackStackEntry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        NavBackStackEntry navBackStackEntry = this.entry;
        boolean z = this.saveable;
        SnapshotStateList entrySet = this.backStack;
        // With saveable set, even ON_STOP adds the entry first; the removal below then takes it
        // out, so the entry ends absent.
        if (z && !entrySet.contains(navBackStackEntry)) {
            entrySet.add(navBackStackEntry);
        }
        if (lifecycleEvent == Lifecycle.Event.ON_START && !entrySet.contains(navBackStackEntry)) {
            entrySet.add(navBackStackEntry);
        }
        if (lifecycleEvent == Lifecycle.Event.ON_STOP) {
            // remove deletes only the first match, which is enough because the checks above never
            // add duplicates.
            entrySet.remove(navBackStackEntry);
        }
    }
}
