/*
 * Holds the arguments of one m_2.a call and, when invoked with a Composer, makes that call again
 * with the same values, returning Unit.INSTANCE. The constructor sets every field once, and invoke
 * only reads them. invoke casts obj to Composer and needs changedFlags to be an Integer.
 */
package app.compose;

import runtime.Composer;
import runtime.ComposeSetHelper;

import core.Unit;

import androidx.compose.ui.Modifier;

import com.facebook.appevents.m_2;

import functions.Callback;
import functions.Function2;

import java.util.List;

public final class ItemListContent implements Function2 {
	public final Callback onClear;
	public final Callback onSelect;
	public final int count;
	public final List items;
	public final int index;
	public final Modifier modifier;
	public final Modifier labelModifier;
	public final boolean enabled;
	public final int flags;
	
	/**
	 * Parameter order matches the m_2.a call in invoke, so swapping the two Callback or the two
	 * int arguments would pass them into the wrong slots without any error.
	 */
	public ItemListContent(Modifier modifier, Modifier labelModifier, List items, Callback onSelect, Callback onClear, int index, int count, boolean enabled, int flags) {
		this.modifier = modifier;
		this.labelModifier = labelModifier;
		this.items = items;
		this.onSelect = onSelect;
		this.onClear = onClear;
		this.index = index;
		this.count = count;
		this.enabled = enabled;
		this.flags = flags;
	}
	
	@Override
	public final Object invoke(Object obj, Object changedFlags) {
		// A null or non-Integer changedFlags throws on the cast below, although its value is never
		// used.
		Composer composer = (Composer) obj;
		((Integer) changedFlags).getClass();
		// Bit 0 is forced on in the stored flags, not the incoming ones.
		int updateChangedFlags = ComposeSetHelper.updateChangedFlags(flags | 1);
		// The stored flags are ORed with 1 before updateChangedFlags, so stored flags 4 go in as
		// 5.
		int total = count;
		boolean isEnabled = enabled;
		m_2.a(modifier, labelModifier, items, onSelect, onClear, index, total, isEnabled, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
