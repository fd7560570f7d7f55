// Old-generation confirm dialog (written for the old screens): rate prompt, open-unfinished-work prompt, and the import save choice (free save or coins).
package com.dradenex.ixvetix.d;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.g.DialogCallback;
import com.dradenex.ixvetix.util.UserDataUtil;

public class ConfirmDialog {

    private final Context context;
    private final boolean rate;
    private final boolean save;
    /**
     * Built lazily by build() and reused, so later calls show the same dialog.
     */
    private AlertDialog dialog;
    /**
     * When set, the buttons bound in show() call this listener instead of dismissing the dialog.
     */
    private View.OnClickListener buttonClickListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogCallback callback;
    /**
     * Only getDialog() uses the delay; show() ignores it.
     */
    private int delay;

    /** The import save choice: a free save while any are left, else a save for 500 coins. */
    public ConfirmDialog(Context context) {
        this.context = context;
        this.rate = false;
        // The save variant ignores rate; its buttons come from the free-save count.
        this.save = true;
    }

    /** rate true: the rate-the-app prompt; false: the continue-this-work prompt. */
    public ConfirmDialog(Context context, boolean rate) {
        this(context, rate, false);
    }

    public ConfirmDialog(Context context, boolean rate, boolean save) {
        this.context = context;
        this.rate = rate;
        this.save = save;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        // If the dialog already exists the listener is applied now; otherwise build() applies it
        // later.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /** Milliseconds before the save choice is shown. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** The save choice dialog, built and shown (after the delay) on first call. */
    public AlertDialog getDialog() {
        // Only the first call builds and shows. Later calls return the same dialog and do not show
        // it again, even if it was dismissed.
        if (dialog == null) {
            build();
            if (delay > 0) {
                // With a delay of 300, the dialog is returned at once and shown 300 ms later on
                // the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }, delay);
            } else {
                dialog.show();
            }
        }
        return dialog;
    }

    public AlertDialog show() {
        if (dialog == null) {
            build();
        }
        // The buttons exist only once the dialog is shown, so binding has to come after show().
        dialog.show();
        bindButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), R.id.pos);
        bindButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), R.id.neg);
        return dialog;
    }

    /**
     * A missing button, such as the free-save button when none are left, is skipped.
     */
    private void bindButton(Button button, int id) {
        if (button == null) return;
        // The button gets a fixed id so one shared listener can tell pos from neg through
        // v.getId().
        button.setId(id);
        // This listener replaces the one the dialog set on the button. Clicks then go to
        // buttonClickListener or simply dismiss.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (save) {
            builder.setTitle(R.string.old_save_title);
            // The count is read when the dialog is built. With 3 the positive button reads as a
            // free save with 3; with 0 there is no positive button, only coins and cancel.
            final int freeSaves = UserDataUtil.getImportNum();
            if (freeSaves > 0) {
                builder.setPositiveButton(context.getString(R.string.old_save_free, freeSaves), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) callback.onSaveNow();
                    }
                });
            }
            // The coin price is fixed at 500; onQuotaCheck decides whether the user can pay.
            builder.setNeutralButton(context.getString(R.string.old_save_coins, 500), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) callback.onQuotaCheck();
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setMessage(rate ? R.string.rate_app_question : R.string.old_open_work);
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, null);
        }
        dialog = builder.create();
        // A dismiss listener set before the dialog was built is applied here.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
