/*
 * The constructor's parameter order mirrors that m_2.b call. ListContent makes the same call for
 * each item, passing 0 as the last argument. Fields are final and only read in invoke.
 */
package app.compose;

import runtime.Composer;
import runtime.ComposeSetHelper;

import core.Unit;

import androidx.compose.ui.Modifier;

import com.facebook.appevents.m_2;

import functions.Callback;
import functions.Function2;

/**
 * Replays m_2.b with the captured arguments when this content is recomposed.
 */
public final class SelectableItemContent implements Function2 {
	public final boolean enabled;
	public final int flags;
	public final int index;
	public final Callback onClear;
	public final Callback onSelect;
	public final Modifier modifier;
	public final boolean selected;
	/**
	 * May be null, as in ListContent, which passes null when its list is null or too short for the
	 * index.
	 */
	public final Integer value;
	
	public SelectableItemContent(Modifier modifier, int index, Integer value, Callback onSelect, Callback onClear, boolean selected, boolean enabled, int flags) {
		this.modifier = modifier;
		this.index = index;
		this.value = value;
		this.onSelect = onSelect;
		this.onClear = onClear;
		this.selected = selected;
		this.enabled = enabled;
		this.flags = flags;
	}
	
	@Override
	public final Object invoke(Object obj, Object changedFlags) {
		// Unlike ItemListContent and PainterContent, changedFlags is never cast here, so a null
		// value does not throw.
		Composer composer = (Composer) obj;
		// Bit 0 is forced on in the stored flags; the incoming changedFlags is ignored.
		int updateChangedFlags = ComposeSetHelper.updateChangedFlags(flags | 1);
		m_2.b(modifier, index, value, onSelect, onClear, selected, enabled, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
