/*
 * A no-argument action whose meaning depends on kind, which also fixes the type of target. Kind 0
 * passes value to a function, kind 1 shows value as a count in a completion dialog, and any other
 * kind marks a beans menu as favorited for certain values. A mismatched kind and target fails with
 * ClassCastException when invoked.
 */
package app.compose;

import android.widget.TextView;

import app.binding.PicturePlayDialogBinding;
import com.dradenex.ixvetix.R;

import app.ui.MenuHolder;
import app.ui.dialog.BeansState;
import app.ui.dialog.CompletionDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiAction implements Function0<Object> {
	public final int kind;
	public final Object target;
	public final int value;
	
	/**
	 * The parameter order is value, kind, target, which differs from the order the fields are
	 * assigned.
	 */
	public MultiAction(int value, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.value = value;
	}
	
	@Override
	public final Object invoke() {
		Unit unit = Unit.INSTANCE;
		Object obj = target;
		int number = value;
		switch (kind) {
			case 0:
				Integer num = number;
				Function1<Object, Object> selectionChangeCallback = (Function1<Object, Object>) obj;
				selectionChangeCallback.invoke(num);
				return unit;
				
			case 1:
				CompletionDialog completionDialog = (CompletionDialog) obj;
				PicturePlayDialogBinding binding = completionDialog.binding;
				// When the dialog's binding or its text view is null, nothing is shown and the
				// action still returns Unit.
				if (binding != null) {
					TextView textView = (TextView) binding.textView;
					if (textView != null) {
						textView.setText(completionDialog.getString(R.string.completion_count, Integer.valueOf(number)));
					}
				}
				
				return unit;
				
			default:
				// The menu changes only when value % 9 is 8: 17 qualifies, while 9 and 18 do not,
				// and negative values never do because Java's remainder keeps the sign.
				if (number % 9 == 8) {
					BeansState beansState = (BeansState) obj;
					MenuHolder menuHolder = beansState.menuHolder;
					if (menuHolder != null) {
						((TextView) menuHolder.contentText).setText(R.string.favorited);
					}
					
					// The holder is read again rather than reusing the first local, so each step
					// keeps its own null check.
					MenuHolder menuHolder2 = beansState.menuHolder;
					if (menuHolder2 != null) {
						((TextView) menuHolder2.contentText).setTextColor(-256);
					}
				}
				
				return unit;
		}
	}
	
	/**
	 * Fixes kind to 2, so invoke takes the default BeansState branch.
	 */
	public MultiAction(int value, BeansState target) {
		this.kind = 2;
		this.value = value;
		this.target = target;
	}
}
