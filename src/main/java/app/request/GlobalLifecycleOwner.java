/*
 * LifecycleOwner whose lifecycle is always the GlobalLifecycle singleton; it is the owner handed
 * to the observers that GlobalLifecycle notifies.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}
