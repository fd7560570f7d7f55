/*
 * AlertDialog builder for reward popups, working in one of two modes. Mode 1 inflates one layout,
 * keeps its number view in listener, uses subTitle as the message view and wires the enter button.
 * Any other mode inflates a second layout showing "+200", uses message as the message view, wires
 * the watch button and fills the info text with 200. show() must be called before any click,
 * because onClick dismisses the stored dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.dradenex.ixvetix.R;


public final class RewardDialog extends AlertDialog.Builder implements View.OnClickListener {
    public AlertDialog dialog;
    public final int mode;
    public final Context context;
    public final TextView messageView;
    /**
     * This field has two roles. In mode 1 it holds the number TextView; in mode 0 onClick casts it
     * to a DialogInterface.OnClickListener. It must hold the right type for the mode.
     */
    public Object listener;

    public RewardDialog(Context context, int i) {
        super(context);
        this.mode = i;
        switch (i) {
            case 1: {
                this.context = context;
                // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name. Passing a null
                // root means the view is not attached to a parent during inflation.
                View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
                        2131492968, null);
                this.listener = (TextView) view.findViewById(R.id.number);
                messageView = view.findViewById(R.id.subTitle);
                view.findViewById(R.id.enter).setOnClickListener(this);
                setView(view);
                return;
            }
            default: {
                this.context = context;
                View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2131492967, null);
                ((TextView) view.findViewById(R.id.number)).setText("+" + 200);
                messageView = view.findViewById(R.id.message);
                view.findViewById(R.id.watch).setOnClickListener(this);
                ((TextView) view.findViewById(R.id.info)).setText(
                        String.format(getContext().getString(2131952078), Integer.valueOf(200)));
                setView(view);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Only the watch button forwards to the listener; every click in this mode still
                // dismisses the dialog.
                if (view.getId() == R.id.watch) {
                    DialogInterface.OnClickListener clickListener = (DialogInterface.OnClickListener) listener;
                    if (clickListener != null) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so the listener sees the watch
                        // action as a positive-button press.
                        clickListener.onClick(this.dialog, -1);
                    }
                }
                // dialog is assigned only in show(), so a click before show() would throw
                // NullPointerException here.
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
        }
    }

    /**
     * This method is meant for mode 1 only, because it casts listener to the number TextView. The
     * text is the name followed by a formatted amount, with the name in bold.
     */
    public void showBeans(int amount, String name) {
        // Amounts above 500 use the first format string; 500 and below use the second.
        int i2 = amount > 500 ? 2131952083 : 2131952082;
        String text = new StringBuilder(name)
                .append(String.format(getContext().getString(i2), Integer.valueOf(amount))).toString();
        SpannableString spannableString = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(1);
        // StyleSpan(1) is Typeface.BOLD. For a name such as "Gift", the span covers characters 0
        // to 4.
        spannableString.setSpan(styleSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
        ((TextView) listener).setText("+" + amount);
    }

    /**
     * Builds the message as prefix string + name + suffix string and bolds only the name.
     */
    public void showMessage(String name) {
        Context data = getContext();
        String string = data.getString(2131952076);
        String text = new StringBuilder(string).append(name)
                .append(data.getString(2131952077)).toString();
        SpannableString spannableString = new SpannableString(text);
        // The span starts after the prefix. With a 6-character prefix and a 4-character name, it
        // covers characters 6 to 10.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), string.length(),
                string.length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
    }

    /**
     * Both modes create and show the dialog in the same way, then keep it so onClick can dismiss
     * it.
     */
    public final AlertDialog show() {
        switch (this.mode) {
            case 0: {
                AlertDialog dialog = create();
                dialog.show();
                this.dialog = dialog;
                return dialog;
            }
            default: {
                AlertDialog dialog = create();
                dialog.show();
                this.dialog = dialog;
                return dialog;
            }
        }
    }
}
