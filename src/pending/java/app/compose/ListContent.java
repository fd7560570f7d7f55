/*
 * Draws one row for each index held in a MutableState list and looks up each index's number in
 * value. Items whose number is zero or less are made invisible and their actions are muted. For
 * each row it remembers two ConditionalSelect actions, for select and clear, keyed on visibility,
 * callback and index, so that unchanged rows keep the same action objects across recompositions.
 */
package app.compose;

import app.flow.LayoutModifiers;

import runtime.Composer;
import runtime.ComposerConstants;
import runtime.ComposerSentinel;
import runtime.MutableState;

import core.Unit;

import androidx.compose.ui.Modifier;

import com.facebook.appevents.m_2;

import functions.Callback;
import functions.Function2;

import java.util.Iterator;
import java.util.List;

import adapters.BindingAdapters;

public final class ListContent implements Function2 {
	public final MutableState selectedIndices;
	public final Callback onSelect;
	public final Callback onClear;
	public final boolean enabled;
	public final int selectedIndex;
	public final List value;
	public final Modifier modifier;
	
	public ListContent(MutableState selectedIndices, List value, Modifier modifier, int selectedIndex, Callback onSelect, Callback onClear, boolean enabled) {
		this.selectedIndices = selectedIndices;
		this.value = value;
		this.modifier = modifier;
		this.selectedIndex = selectedIndex;
		this.onSelect = onSelect;
		this.onClear = onClear;
		this.enabled = enabled;
	}
	
	@Override
	public final Object invoke(Object obj, Object changedFlags) {
		Composer composer = (Composer) obj;
		// The body is skipped only when the low two bits of the changed flags are exactly 2 and
		// the composer says skipping is allowed.
		if ((((Number) changedFlags).intValue() & 3) == 2 && composer.isSkipping()) {
			composer.skipToGroupEnd();
		} else {
			// Indices are 1-based: index n reads value.get(n - 1).
			Iterator it = ((List) selectedIndices.getValue()).iterator();
			while (it.hasNext()) {
				int intValue = ((Number) it.next()).intValue();
				List list = value;
				// Items whose stored number is zero or less are drawn fully transparent
				boolean hidden = list != null && list.size() >= intValue && ((Number) list.get(intValue - 1)).intValue() <= 0;
				Modifier itemModifier = BindingAdapters.alpha(LayoutModifiers.fill(modifier), hidden ? 0.0f : 1.0f);
				// This is null when value is null or too short, so the row is drawn with no
				// number.
				Integer itemValue = list != null && list.size() >= intValue ? (Integer) list.get(intValue - 1) : null;
				composer.startReplaceableGroup(-1736800088);
				boolean changed = composer.changed(hidden) | composer.changed(onSelect) | composer.changed(intValue);
				Object nextSlot = composer.rememberedValue();
				ComposerSentinel empty = ComposerConstants.Empty;
				// A new action is built when any key changed or the slot is still empty; otherwise
				// the remembered one is reused.
				if (changed || nextSlot == empty) {
					// A hidden row gets skip set to true, so selecting it does not call onSelect.
					nextSlot = new ConditionalSelect(hidden, onSelect, intValue, 0);
					composer.updateRememberedValue(nextSlot);
				}
				
				Callback selectionChangeCallback = (Callback) nextSlot;
				composer.endGroup(false);
				composer.startReplaceableGroup(-1736794772);
				boolean changed2 = composer.changed(hidden) | composer.changed(onClear) | composer.changed(intValue);
				Callback clearCallback = onClear;
				Object nextSlot2 = composer.rememberedValue();
				if (changed2 || nextSlot2 == empty) {
					// Kind 1 marks this as the clear action; it uses the same hidden rule, applied
					// to onClear.
					nextSlot2 = new ConditionalSelect(hidden, clearCallback, intValue, 1);
					composer.updateRememberedValue(nextSlot2);
				}
				
				Callback clearSelectionCallback = (Callback) nextSlot2;
				composer.endGroup(false);
				// The row counts as selected only when its index equals selectedIndex; the
				// trailing 0 passes no changed flags to the row.
				m_2.b(itemModifier, intValue, itemValue, selectionChangeCallback, clearSelectionCallback, selectedIndex == intValue, enabled, composer, 0);
			}
		}
		
		return Unit.INSTANCE;
	}
}
