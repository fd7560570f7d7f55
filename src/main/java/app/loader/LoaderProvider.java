/*
 * Returns the LoaderManager for an owner; the owner must also be a ViewModelStoreOwner, or the
 * intersection cast throws ClassCastException.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class LoaderProvider {
	public static LoaderManager getLoaderViewModel(LifecycleOwner owner) {
		return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) owner);
	}
}
