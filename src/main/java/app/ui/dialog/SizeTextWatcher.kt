/*
 * Text watcher shared by the size dialog's two fields and PreviewActivity's name field, with
 * action choosing the role. Action 0 checks width, 1 checks height, and any other value copies the
 * typed text into the controller's userName. After each edit it sets or clears the field error,
 * using the same 40-to-limit range that ButtonClickListener applies on submit.
 */
package app.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.activity.PreviewActivity

class SizeTextWatcher(val owner: Any, val action: Int) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        val owner = owner
        val action = action
        when (action) {
            0 -> {
                val limit = if (KnittingApp.isVip) 320 else 200
                val dialog = owner as NewArtworkDialog
                // Blank text short-circuits before widthValue parses it. For a non-VIP user,
                // typing "35" sets the error "40~200".
                if (p0?.isBlank() == true || dialog.widthValue > limit || dialog.widthValue < 40) {
                    dialog.binding!!.quaternary.error =
                        "40~$limit"
                } else {
                    dialog.binding!!.quaternary.error = null
                }
            }

            1 -> {
                val limit =
                    if (KnittingApp.isVip) 320 else 200
                val dialog = owner as NewArtworkDialog
                // Same check as width, but it reads the field's own text, since this watcher is
                // attached to next.
                if (dialog.binding!!.next.text?.isBlank() == true || dialog.heightValue > limit || dialog.heightValue < 40) {
                    dialog.binding!!.next.error =
                        "40~$limit"
                } else {
                    dialog.binding!!.next.error = null
                }
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val owner = owner
        val action = action
        // A null controller means the text is not stored.
        when (action) {
            0, 1 -> {}
            else -> (owner as PreviewActivity).controller?.userName = p0.toString()
        }
    }
}
