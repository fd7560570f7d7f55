/*
 * A two-argument function taking a Composer and changed flags that re-runs one of two content
 * renderers with the stored modifier and options. kind 0 selects one renderer and any other value
 * selects InviteSender.render. Both paths recompute the flags the same way and return Unit.
 */
package app.compose;

import invite.InviteSender;

import runtime.Composer;
import runtime.ComposeSetHelper;

import core.Unit;

import androidx.compose.ui.Modifier;

import options.ContentOptions;

import com.facebook.appevents.m_2;

import functions.Function2;

public final class ActionContent implements Function2 {
	public final int kind;
	public final ContentOptions options;
	public final Modifier modifier;
	public final int flags;
	
	public ActionContent(Modifier modifier, ContentOptions options, int flags, int kind) {
		this.kind = kind;
		this.modifier = modifier;
		this.options = options;
		this.flags = flags;
	}
	
	@Override
	public final Object invoke(Object obj, Object changedFlags) {
		int type = kind;
		Composer composer = (Composer) obj;
		((Integer) changedFlags).getClass();
		switch (type) {
			case 0:
				// Bit 0 of the stored flags is set before conversion, so flags 4 become 5 and
				// flags 5 stay 5.
				int updateChangedFlags = ComposeSetHelper.updateChangedFlags(flags | 1);
				ContentOptions contentOptions = options;
				m_2.c(modifier, contentOptions, composer, updateChangedFlags);
				return Unit.INSTANCE;
				
			default:
				int updateChangedFlags2 = ComposeSetHelper.updateChangedFlags(flags | 1);
				ContentOptions contentOptions2 = options;
				InviteSender.render(modifier, contentOptions2, composer, updateChangedFlags2);
				return Unit.INSTANCE;
		}
	}
}
