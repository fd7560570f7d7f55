/*
 * Lifecycle that is permanently in the RESUMED state. addObserver drives each
 * DefaultLifecycleObserver through onCreate, onStart and onResume at once. It passes
 * GlobalLifecycleOwner, whose getLifecycle returns this same singleton. removeObserver keeps no
 * list, so it has nothing to undo.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner owner = new GlobalLifecycleOwner();

    @Override
    public final Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public final void addObserver(LifecycleObserver observer) {
        // Only a DefaultLifecycleObserver gets the callbacks below. Any other observer type is
        // rejected with an IllegalArgumentException rather than being ignored.
        if (!(observer instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        DefaultLifecycleObserver defaultLifecycle = (DefaultLifecycleObserver) observer;
        defaultLifecycle.onCreate(owner);
        defaultLifecycle.onStart(owner);
        defaultLifecycle.onResume(owner);
    }

    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
