/*
 * Applies one value pushed from BuyBeansDialog to its binding, with mode choosing how: 0 shows or
 * hides a multiplier label, 1 writes a comma-formatted count, and any other mode toggles the
 * purchase button. The dialog's binding must be non-null whenever this is invoked.
 */
package app.ui.dialog

import android.view.View
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.R

class CounterUpdateAction : Function1<Any?, Unit> {
    val fragment: BuyBeansDialog
    val mode: Int

    constructor(fragment: BuyBeansDialog, mode: Int) {
        this.fragment = fragment
        this.mode = mode
    }

    override fun invoke(`p`: Any?) {
        when (this.mode) {
            0 -> {
                val resid = `p` as Int
                // The multiplier shows only for a positive value while selectedOption is
                // R.id.radioGroup; for example, 3 becomes "x3" followed by the level_title string.
                if (resid > 0 && fragment.selectedOption == R.id.radioGroup) {
                    fragment.binding!!.multiplierText.visibility = View.VISIBLE
                    fragment.binding!!.placeholderText.visibility = View.GONE
                    val unit =
                        fragment.requireContext().resources.getString(R.string.level_title)
                    val str = "x$resid$unit"
                    fragment.binding!!.multiplierText.text = str
                } else {
                    fragment.binding!!.multiplierText.visibility = View.GONE
                    fragment.binding!!.placeholderText.visibility = View.VISIBLE
                }
            }

            1 -> {
                val resid = `p` as Int
                val str = NavUiHelper.formatWithCommas(resid)
                fragment.binding!!.countText.text = str
            }

            else -> {
                // Modes other than 0 and 1 expect a Boolean, and any other type throws
                // ClassCastException.
                var enabled = `p` as Boolean
                fragment.binding!!.purchaseButton.isEnabled = enabled
            }
        }
    }
}
