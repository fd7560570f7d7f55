/*
 * Adds no members to EventCallback and serves as a supertype of ItemCallbacks.
 */
package app.navigation2;

import listeners.EventCallback;

public interface BaseCallbacks extends EventCallback {
}
