package app.loader;

import androidx.fragment.app.l0_2;
import androidx.lifecycle.ViewModel;

import collection.ColorAdapter;

import loading.Loader;

public final class LoaderViewModel extends ViewModel {
	public static final l0_2 FACTORY = new l0_2(3);
	public final ColorAdapter loaders = new ColorAdapter(0);
	public boolean isCreating = false;
	
	/**
	 * Each loader is cancelled, abandoned, detached and reset; onLoaderReset runs only for
	 * observers that already received data.
	 */
	@Override
	public final void onCleared() {
		ColorAdapter colorAdapter = loaders;
		int size = colorAdapter.size();
		for (int i = 0; i < size; i++) {
			LoaderInfo loaderInfo = (LoaderInfo) colorAdapter.valueAt(i);
			Loader infoLoader = loaderInfo.loader;
			infoLoader.cancelLoad();
			infoLoader.abandon();
			LoaderObserver loaderObserver = loaderInfo.observer;
			if (loaderObserver != null) {
				loaderInfo.i(loaderObserver);
				if (loaderObserver.hasDelivered) {
					LoaderCallbacks loaderCallbacks = loaderObserver.callbacks;
					Loader loader = loaderObserver.loader;
					loaderCallbacks.onLoaderReset(loader);
				}
			}
			infoLoader.unregisterListener(loaderInfo);
			if (loaderObserver != null) {
				boolean hasDelivered = loaderObserver.hasDelivered;
			}
			infoLoader.reset();
		}
		// Drop all stored entries
		int count = colorAdapter.size;
		// The values are nulled by hand so they can be garbage-collected; resetting size alone
		// would keep them reachable.
		Object[] values = colorAdapter.values;
		for (int index = 0; index < count; index++) {
			values[index] = null;
		}
		colorAdapter.size = 0;
		colorAdapter.garbage = false;
	}
}
