/*
 * Keeps the LoaderInfo entries by id in a sparse array and tears all of them down when the
 * ViewModel is cleared. Each loader is cancelled and abandoned, its observer is detached, its
 * listener is unregistered and the loader is reset before the array is emptied.
 */
package app.loader;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import androidx.loader.app.LoaderManager.LoaderCallbacks;

import androidx.collection.SparseArrayCompat;

import androidx.loader.content.Loader;

public final class LoaderViewModel extends ViewModel {
	public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			// Ignores modelClass and always creates a LoaderViewModel.
			return (T) new LoaderViewModel();
		}
	};
	public final SparseArrayCompat loaders = new SparseArrayCompat(0);
	public boolean isCreating = false;
	
	@Override
	public final void onCleared() {
		SparseArrayCompat colorAdapter = loaders;
		int size = colorAdapter.size();
		for (int i = 0; i < size; i++) {
			LoaderInfo loaderInfo = (LoaderInfo) colorAdapter.valueAt(i);
			Loader infoLoader = loaderInfo.loader;
			infoLoader.cancelLoad();
			// Cancelling and then abandoning comes before the observer is detached, so the loader
			// is already winding down when callbacks learn of the reset.
			infoLoader.abandon();
			LoaderObserver loaderObserver = loaderInfo.observer;
			if (loaderObserver != null) {
				// The LoaderInfo override also clears its stored owner and observer.
				loaderInfo.removeObserver(loaderObserver);
				// onLoaderReset is sent only to clients that got at least one onLoadFinished.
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
			// Reset runs after unregistering, so nothing it triggers can reach the LiveData.
			infoLoader.reset();
		}
		// Drop all stored entries
		int count = colorAdapter.size();
		for (int index = 0; index < count; index++) {
			colorAdapter.setValueAt(index, null);
		}
		colorAdapter.clear();
	}
}
