package app.compose;

import android.view.View;

import core.Unit;

import functions.AnimationCallback;
import functions.Callback;

public final class HapticClickAction implements AnimationCallback {
	public final View view;
	public final Callback callback;
	public final int value;
	
	public HapticClickAction(View view, Callback callback, int value) {
		this.view = view;
		this.callback = callback;
		this.value = value;
	}
	
	@Override
	public final Object invoke() {
		// The haptic feedback always comes before the callback, which gets the stored value boxed.
		view.performHapticFeedback(1);
		Integer num = value;
		Callback selectionChangeCallback = callback;
		selectionChangeCallback.invoke(num);
		return Unit.INSTANCE;
	}
}
