/*
 * Makes the positive button of an AlertDialog2 bold once the dialog appears. The dialog is read
 * from the Ref when onShow runs, so the Ref may be filled after this listener is built, as long as
 * that happens before show.
 */
package app.brush

import android.content.DialogInterface
import android.graphics.Typeface
import dialogs.AlertDialog2
import kotlin.jvm.internal.Ref

class BoldButtonOnShowListener(
    private val dialogRef: Ref.ObjectRef<*>,
    private val variant: Int
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // All four branches do the same thing, so the variant has no effect on the result. The
        // cast throws if element is null or is not an AlertDialog2.
        when (variant) {
            0 -> (dialogRef.element as AlertDialog2)
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT_BOLD)
            1 -> (dialogRef.element as AlertDialog2)
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT_BOLD)
            2 -> (dialogRef.element as AlertDialog2)
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT_BOLD)
            else -> (dialogRef.element as AlertDialog2)
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT_BOLD)
        }
    }
}
