/*
 * Reacts to the price radio group: it records the checked ID on the owning
 * BeanPurchaseDialogFragment, then rewrites the binding's selector text and the visibility of
 * selector, tryButton and actionButton to fit that choice. Only the 2131296446 branch shows
 * actionButton or depends on hideHint; every binding access uses !!, so it throws once the binding
 * is null.
 */
package app.ui.dialog

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

class PriceOptionListener(private val owner: BeanPurchaseDialogFragment, private val hideHint: Boolean) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Every checked ID is stored, including ones that fall through to the else branch.
        this.owner.selectedOptionId = checkedId
        when (checkedId) {
            2131296445 -> {
                (this.owner.binding!!.selector as TextView).setText("100")
                (this.owner.binding!!.tryButton as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.actionButton as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.selector as TextView).setVisibility(View.VISIBLE)
            }
            2131296446 -> {
                (this.owner.binding!!.selector as TextView).setText("50")
                (this.owner.binding!!.actionButton as TextView).setVisibility(View.VISIBLE)
                // With hideHint false, tryButton takes the selector's place and reads "x1"
                // followed by a string resource; with it true the layout matches the other
                // branches except for the visible actionButton.
                if (!this.hideHint) {
                    (this.owner.binding!!.tryButton as TextView).setVisibility(View.VISIBLE)
                    (this.owner.binding!!.selector as TextView).setVisibility(View.GONE)
                    val label = owner.requireContext().resources.getString(2131951917)
                    (this.owner.binding!!.tryButton as TextView).setText("x1" + label)
                } else {
                    (this.owner.binding!!.tryButton as TextView).setVisibility(View.GONE)
                    (this.owner.binding!!.selector as TextView).setVisibility(View.VISIBLE)
                }
            }
            else -> {
                (this.owner.binding!!.selector as TextView).setText("500")
                (this.owner.binding!!.tryButton as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.actionButton as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.selector as TextView).setVisibility(View.VISIBLE)
            }
        }
    }

}
