/*
 * Handles the three buttons of the new-artwork size dialog, with action picking the button. Action
 * 0 opens the subscription screen, 1 validates the size and creates the artwork, and any other
 * value dismisses the dialog. Validation repeats the live check from SizeTextWatcher, so both
 * fields show their error when the user submits.
 */
package app.ui.dialog

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.PixelArtwork

class ButtonClickListener(val dialog: NewArtworkDialog, val action: Int) : View.OnClickListener {
    override fun onClick(p0: View) {
        val dialog = dialog
        val action = action
        when (action) {
            0 -> Intent(
                dialog.activity, SubscribeActivity::class.java
            ).let {
                dialog.requireActivity().startActivity(it)
            }

            1 -> {
                var pass = true
                // VIP users get a larger range. A width of 250 passes for VIP (limit 320) but
                // fails otherwise (limit 200).
                val limit = if (KnittingApp.isVip) 320 else 200
                // The blank check comes first, so the || short-circuits before widthValue calls
                // toInt on empty text.
                if (dialog.binding!!.quaternary.text?.isBlank() == true || dialog.widthValue > limit || dialog.widthValue < 40) {
                    dialog.binding!!.quaternary.error = "40~$limit"
                    pass = false
                } else {
                    dialog.binding!!.quaternary.error = null
                }
                if (dialog.binding!!.next.text?.isBlank() == true || dialog.heightValue > limit || dialog.heightValue < 40) {
                    dialog.binding!!.next.error = "40~$limit"
                    pass = false
                } else {
                    dialog.binding!!.next.error = null
                }
                // Both fields are checked before this point, with no early return, so width and
                // height errors can show together.
                when (pass) {
                    true -> {
                        // The timestamp is both the artwork's id and the "wid" extra, so the
                        // canvas opens the record being inserted.
                        val time = System.currentTimeMillis().toString()
                        val artwork = PixelArtwork(
                            time, dialog.widthValue, dialog.heightValue, 0L, 0L, 0
                        )
                        val viewModel = dialog.viewModelLazy.value
                        // The insert is launched on IO and not awaited, so the canvas activity
                        // starts without waiting for it.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.insert(artwork)
                        }
                        Intent(
                            dialog.activity, CanvasActivity::class.java
                        ).let {
                            it.putExtra("wid", time)
                            it.putExtra("width", artwork.width)
                            it.putExtra("height", artwork.height)
                            dialog.requireActivity().startActivity(it)
                        }
                        // Dismisses only on success. On failure the dialog stays open with the
                        // field errors shown.
                        dialog.dismiss()
                    }

                    else -> {}
                }
            }

            else -> dialog.dismiss()
        }
    }
}
