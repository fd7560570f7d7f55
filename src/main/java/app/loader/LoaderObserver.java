/*
 * Forwards each LiveData value to the callbacks' onLoadFinished for its loader, and records that a
 * delivery happened so that teardown in LoaderViewModel knows whether onLoaderReset is due.
 */
package app.loader;

import androidx.lifecycle.Observer;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

public final class LoaderObserver implements Observer {
	public final LoaderCallbacks callbacks;
	/**
	 * Becomes true on the first delivered value and is never set back to false here.
	 */
	public boolean hasDelivered = false;
	public final Loader loader;
	
	public LoaderObserver(Loader loader, LoaderCallbacks callbacks) {
		this.loader = loader;
		this.callbacks = callbacks;
	}

	@Override
	public final void onChanged(Object obj) {
		hasDelivered = true;
		callbacks.onLoadFinished(loader, obj);
	}

	@Override
	public final String toString() {
		// Prints as the callbacks object, so log output names the client rather than this wrapper.
		return callbacks.toString();
	}
}
