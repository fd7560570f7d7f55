/*
 * Click handler for SwitchUIStyleDialog's two cards that keeps exactly one of them checked: type 0
 * selects the primary card, any other type selects the secondary. Clicking a card that is already
 * checked does nothing, so a card can't be unchecked by clicking it.
 */
package app.ui.dialog

import android.view.View
import com.dradenex.ixvetix.ui.dialog.SwitchUIStyleDialog
import com.google.android.material.card.MaterialCardView

internal class UiStyleClickListener(
    private val dialog: SwitchUIStyleDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> if (!(dialog.binding!!.primary as MaterialCardView).isChecked()) {
                (dialog.binding!!.primary as MaterialCardView).setChecked(true)
                (dialog.binding!!.secondary as MaterialCardView).setChecked(false)
            }

            else -> if (!(dialog.binding!!.secondary as MaterialCardView).isChecked()) {
                (dialog.binding!!.secondary as MaterialCardView).setChecked(true)
                (dialog.binding!!.primary as MaterialCardView).setChecked(false)
            }
        }
    }
}
