package app.loader;

import androidx.lifecycle.B_2;
import androidx.lifecycle.M_2;
import androidx.lifecycle.Observer;

import loading.LoadCompleteListener;
import loading.Loader;

/**
 * Wraps one loader, listening under id 0, and keeps the owner and observer needed to subscribe
 * again later.
 */
public final class LoaderInfo extends M_2 implements LoadCompleteListener {
	public final Loader loader;
	public Object data;
	public LoaderObserver observer;
	
	public LoaderInfo(Loader loader) {
		this.loader = loader;
		// Id 0 matches the "#0" that toString prints.
		loader.registerListener(0, this);
	}
	
	@Override
	public final void h() {
		loader.stopLoading();
	}
	
	@Override
	public final void g() {
		loader.startLoading();
	}
	
	@Override
	public final void i(Observer target) {
		// Removing an observer also forgets the stored owner and observer, so reattachObserver
		// does nothing until both are set again.
		super.i(target);
		data = null;
		observer = null;
	}
	
	/**
	 * Acts only when both data and observer are non-null.
	 */
	public final void reattachObserver() {
		Object obj = data;
		LoaderObserver loaderObserver = observer;
		if (obj != null && loaderObserver != null) {
			// Detach without clearing the stored owner and observer, then observe again
			super.i(loaderObserver);
			e((B_2) obj, loaderObserver);
		}
	}
	
	@Override
	public final String toString() {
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
