/*
 * A click action that first triggers haptic feedback on the view and then passes the stored value,
 * boxed, to the callback, returning Unit.
 */
package app.compose;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HapticClickAction implements Function0<Object> {
	public final View view;
	public final Function1<Object, Object> callback;
	public final int value;
	
	public HapticClickAction(View view, Function1<Object, Object> callback, int value) {
		this.view = view;
		this.callback = callback;
		this.value = value;
	}
	
	@Override
	public final Object invoke() {
		// The feedback runs before the callback, so it still fires if the callback throws.
		view.performHapticFeedback(1);
		Integer num = value;
		Function1<Object, Object> selectionChangeCallback = callback;
		selectionChangeCallback.invoke(num);
		return Unit.INSTANCE;
	}
}
