// Old-generation group info dialog (written for the old screens): the group's cover, size and price, with buy and subscribe.
package com.dradenex.ixvetix.d;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.g.DialogCallback;

public class GroupInfoDialog {

    /**
     * Size, price, name and callback are read only when show() runs, so the setters must be called
     * first.
     */
    private final Context context;
    private int size;
    private int price;
    private String cover;
    private String name;
    private DialogCallback callback;
    private DialogInterface.OnDismissListener dismissListener;
    private AlertDialog dialog;

    public GroupInfoDialog(Context context) {
        this.context = context;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        // Applies at once to the current dialog; a later show() reapplies it to the new one.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(name);
        // The message formats size then price, e.g. a group of 20 works for 300 coins.
        builder.setMessage(context.getString(R.string.old_group_info, size, price));
        builder.setPositiveButton(R.string.old_buy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                buy();
            }
        });
        builder.setNeutralButton(R.string.old_subscribe, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // With no callback the subscribe button only closes the dialog.
                if (callback != null) callback.openSubscribe();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        // Each show() builds a new dialog and replaces the stored reference, so buy() dismisses
        // only the latest one.
        dialog = builder.create();
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
        return dialog;
    }

    /** Buys the group; the callback checks the coins. */
    public void buy() {
        // buy() also works with no dialog shown; it then just calls the callback.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) callback.onBuyClick();
    }
}
