package app.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Dialogs shown before a runtime permission is asked for again. */
object Preconditions {
    /**
     * Explains why a permission is needed; the positive button runs [listener] (which asks for it),
     * the negative one only closes the dialog.
     */
    @JvmStatic
    fun showPermissionDialog(context: Context, title: String, subTitle: String, listener: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(subTitle)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
