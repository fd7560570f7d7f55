/*
 * A callback on the BeanPurchaseDialogFragment whose mode is fixed by value: 0 treats its argument
 * as an Int and shows it comma-formatted in beanCount; any other value treats it as a Boolean that
 * enables actionButton.
 */
package app.ui.dialog

import android.widget.TextView
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.ui.view.CountAnimationTextView

class ViewBinder(private val owner: BeanPurchaseDialogFragment, private val value: Int) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (this.value) {
            0 -> {
                (this.owner.binding!!.beanCount as CountAnimationTextView).setText(
                    NavUiHelper.formatWithCommas((view as Int).toInt())
                )
            }
            else -> {
                // An argument of the wrong type makes this cast throw.
                val enabled = view as Boolean
                (this.owner.binding!!.actionButton as TextView).setEnabled(enabled)
            }
        }
    }

}
