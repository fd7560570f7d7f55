/*
 * A one-argument function that ignores the number it is given and, unless skip is set, passes its
 * own stored value to callback. It returns Unit in every case, and ListContent builds one for each
 * list item's select action and one for its clear action.
 */
package app.compose;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ConditionalSelect implements Function1 {
	public final int kind;
	public final Function1 callback;
	public final boolean skip;
	public final int value;
	
	public ConditionalSelect(boolean skip, Function1 callback, int value, int kind) {
		this.kind = kind;
		this.skip = skip;
		this.callback = callback;
		this.value = value;
	}
	
	@Override
	public final Object invoke(Object obj) {
		// The argument must be an Integer; any other type makes this cast throw
		// ClassCastException.
		int intValue = ((Integer) obj).intValue();
		int type = kind;
		Unit unit = Unit.INSTANCE;
		Function1 selectionChangeCallback = callback;
		boolean shouldSkip = skip;
		switch (type) {
			case 0:
				// With skip true the callback is never called, so the action does nothing.
				if (!shouldSkip) {
					Integer num = value;
					selectionChangeCallback.invoke(num);
				}
				
				return unit;
				
			default:
				if (!shouldSkip) {
					Integer num2 = value;
					selectionChangeCallback.invoke(num2);
				}
				
				return unit;
		}
	}
}
