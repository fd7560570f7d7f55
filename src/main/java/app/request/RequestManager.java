/*
 * Lifecycle observer contract that adds dispose, stop and start operations.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface RequestManager extends DefaultLifecycleObserver {
    void dispose();

    void stop();

    void start();
}
