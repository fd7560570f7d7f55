/*
 * Wraps one Loader, registered under id 0, as LiveData. The loader runs while the LiveData has
 * active observers and stops when it has none. Each finished load becomes the value. data holds
 * the LifecycleOwner and observer holds the LoaderObserver, and both are needed by
 * reattachObserver.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import android.os.Looper;

import androidx.loader.content.Loader;

public final class LoaderInfo extends MutableLiveData implements Loader.OnLoadCompleteListener {
	public final Loader loader;
	public Object data;
	public LoaderObserver observer;
	
	public LoaderInfo(Loader loader) {
		this.loader = loader;
		// The id 0 given here matches the #0 printed by toString.
		loader.registerListener(0, this);
	}
	
	@Override
	public final void onInactive() {
		loader.stopLoading();
	}
	
	@Override
	public final void onActive() {
		loader.startLoading();
	}
	
	@Override
	public final void removeObserver(Observer target) {
		super.removeObserver(target);
		// Clearing both fields makes later reattachObserver calls do nothing until they are set
		// again.
		data = null;
		observer = null;
	}
	
	public final void reattachObserver() {
		Object obj = data;
		LoaderObserver loaderObserver = observer;
		if (obj != null && loaderObserver != null) {
			// Detach without clearing the stored owner and observer, then observe again
			super.removeObserver(loaderObserver);
			// The observer is removed first because LiveData rejects an observer that is already
			// attached under a different owner; as a new observation it also receives the current
			// value once the owner is active.
			observe((LifecycleOwner) obj, loaderObserver);
		}
	}
	
	/**
	 * A finished load is delivered as this LiveData's value, posted when it arrives off the main thread.
	 */
	@Override
	public final void onLoadComplete(Loader completedLoader, Object result) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			setValue(result);
		} else {
			postValue(result);
		}
	}

	@Override
	public final String toString() {
		// This yields text such as LoaderInfo{1a2b3c #0 : CursorLoader{4d5e6f}}, where the second
		// hash comes from the loader's class, not the loader instance.
		StringBuilder sb = new StringBuilder(64);
		sb.append("LoaderInfo{");
		sb.append(Integer.toHexString(System.identityHashCode(this)));
		sb.append(" #0 : ");
		Loader currentLoader = loader;
		Class<?> cls = currentLoader.getClass();
		sb.append(cls.getSimpleName());
		sb.append("{");
		sb.append(Integer.toHexString(System.identityHashCode(cls)));
		sb.append("}}");
		return sb.toString();
	}
}
