package prompt

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Small dialogs shown from callbacks that have only a context at hand. */
object Prompts {

    /** Asks [title] / [message] with OK and Cancel; OK runs [onConfirm], Cancel just closes. */
    @JvmStatic
    fun showConfirm(context: Context, title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }
}
