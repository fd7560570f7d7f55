/*
 * Dialog show listener whose callback does nothing when the dialog appears.
 */
package palette;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
    }
}
