/*
 * Captures the arguments of one Preconditions.drawPainter call and makes that call again with the
 * given Composer each time invoke runs, returning Unit.INSTANCE. The constructor stores all seven
 * values once, and invoke only reads them.
 */
package app.compose;

import runtime.Composer;
import runtime.ComposeSetHelper;

import core.Unit;

import androidx.compose.ui.Modifier;

import drawing.Preconditions;

import functions.AnimationCallback;
import functions.Function2;

import graphics.Painter;

public final class PainterContent implements Function2 {
	public final Painter painter;
	public final Modifier modifier;
	public final boolean enabled;
	public final AnimationCallback onStart;
	public final AnimationCallback onStop;
	public final int flags;
	public final int mask;
	
	/**
	 * drawPainter takes these values in the same order, with composer inserted before flags and
	 * mask.
	 */
	public PainterContent(Modifier modifier, Painter painter, boolean enabled, AnimationCallback onStart, AnimationCallback onStop, int flags, int mask) {
		this.modifier = modifier;
		this.painter = painter;
		this.enabled = enabled;
		this.onStart = onStart;
		this.onStop = onStop;
		this.flags = flags;
		this.mask = mask;
	}
	
	@Override
	public final Object invoke(Object obj, Object changedFlags) {
		// A non-Composer obj throws ClassCastException here. Stored flags of 6 reach
		// updateChangedFlags as 7.
		Composer composer = (Composer) obj;
		((Integer) changedFlags).getClass();
		// Forces bit 0 on the stored flags; a null or non-Integer changedFlags throws on the cast
		// above.
		int updateChangedFlags = ComposeSetHelper.updateChangedFlags(flags | 1);
		AnimationCallback stopCallback = onStop;
		int defaultsMask = mask;
		// The mask is passed through unchanged as the last argument.
		Preconditions.drawPainter(modifier, painter, enabled, onStart, stopCallback, composer, updateChangedFlags, defaultsMask);
		return Unit.INSTANCE;
	}
}
