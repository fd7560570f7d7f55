/*
 * Styles an AlertDialog's buttons from its show callback, because getButton returns the buttons
 * once the dialog has been shown. kind picks one of two fixed styles, and the listener holds the
 * dialog itself so it can reach the buttons.
 */
package com.dradenex.ixvetix;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Styles the dialog buttons once the dialog is shown: bold text everywhere, plus a
 * highlight color on the neutral button (kind 0) or on the positive button (other kinds).
 */
public final class DialogButtonStyleListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Context used to resolve the highlight color resource.
     */
    public final MainActivity activity;

    public DialogButtonStyleListener(androidx.appcompat.app.AlertDialog dialog, MainActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface d) {
        switch (kind) {
            // Kind 0 bolds all three buttons and colors only the neutral one, so the dialog must
            // have a neutral button; getButton returns null for a button the dialog lacks.
            case 0: {
                TextView yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                yesButton.setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(androidx.core.content.ContextCompat.getColor(activity, 2131034261));
                return;
            }
            // Any other kind leaves the neutral button untouched, colors the positive button, and
            // sets the negative button's text to black.
            default: {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(activity, 2131034261));
                TextView yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                yesButton.setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT_BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                return;
            }
        }
    }
}
