/*
 * Joins BaseCallbacks and ActionCallback without adding members of its own.
 */
package app.navigation2;

import listeners.ActionCallback;
import listeners.EventCallback;

public interface ItemCallbacks extends BaseCallbacks, EventCallback, ActionCallback {
}
