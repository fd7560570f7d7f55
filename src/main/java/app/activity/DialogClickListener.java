package app.activity;

import android.content.DialogInterface;

import com.dradenex.ixvetix.KnittingApp;
import com.dradenex.ixvetix.MainActivity;
// hybrids: the release build only read InviteActivity.DEFAULT_VALUE (class-init trigger, value unused); the InviteActivity here has no such constant, so the read is disabled.
/*
import com.dradenex.ixvetix.activity.InviteActivity;
*/

import app.db.migration.AppAccess;
import links.PackageLinks;
import app.ui.ViewBinder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public DialogClickListener(int index) {
        this.index = index;
    }

    private final void uninflate(DialogInterface di, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // index alone picks the action; the id argument is never read.
        switch (this.index) {
            case 0:
// hybrids: the release build only read this constant (class-init trigger, value unused); the InviteActivity here has no such constant, so the read is disabled.
/*
                int i = InviteActivity.DEFAULT_VALUE;
*/
                dialog.dismiss();
                return;
            case 1:
                int i2 = MainActivity.DEFAULT_VALUE;
                // Ends the whole process with status 0 instead of just closing the dialog.
                System.exit(0);
                return;
            case 2:
                // Does nothing, and the dialog is left open.
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                KnittingApp instance = KnittingApp.instance;
                // This branch never dismisses the dialog. The "rate_on_store" flag is saved as
                // true after the store has been opened.
                PackageLinks.open(((android.app.Dialog) dialog).getContext(), AppAccess.context().getPackageName());
                AppAccess.context();
                ViewBinder.saveFlag("rate_on_store", true);
                return;
            case 5:
            case 6:
            case 7:
            default:
                dialog.dismiss();
                return;
        }
    }
}
