package app.loader;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The owner passed in must also be a ViewModelStoreOwner, or the cast throws.
 */
public abstract class LoaderProvider {
	public static LoaderManagerImpl getLoaderViewModel(B_2 owner) {
		return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
	}
}
