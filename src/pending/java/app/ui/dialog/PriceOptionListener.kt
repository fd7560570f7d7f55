package app.ui.dialog

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.mbridge.msdk.dycreator.baseview.a_2

/**
 * Rewrites the price, hint and badge views whenever the selected price option changes.
 */
class PriceOptionListener(private val owner: BeanPurchaseDialogFragment, private val hideHint: Boolean) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The id is stored before any view update, so it is kept even if a null binding makes the
        // later `!!` throw.
        this.owner.selectedOptionId = checkedId
        when (checkedId) {
            // Every branch sets the visibility of each view it uses, so nothing left visible by an
            // earlier choice stays shown.
            2131296445 -> {
                (this.owner.binding!!.priceText as TextView).setText("100")
                (this.owner.binding!!.hintText as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.badgeText as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.priceText as TextView).setVisibility(View.VISIBLE)
            }
            2131296446 -> {
                (this.owner.binding!!.priceText as TextView).setText("50")
                (this.owner.binding!!.badgeText as TextView).setVisibility(View.VISIBLE)
                // Without hideHint the formatted hint replaces the price text; with it the price
                // stays visible.
                if (!this.hideHint) {
                    (this.owner.binding!!.hintText as TextView).setVisibility(View.VISIBLE)
                    (this.owner.binding!!.priceText as TextView).setVisibility(View.GONE)
                    val label = owner.requireContext().resources.getString(2131951917)
                    (this.owner.binding!!.hintText as TextView).setText(a_2.l("x1", label))
                } else {
                    (this.owner.binding!!.hintText as TextView).setVisibility(View.GONE)
                    (this.owner.binding!!.priceText as TextView).setVisibility(View.VISIBLE)
                }
            }
            else -> {
                (this.owner.binding!!.priceText as TextView).setText("500")
                (this.owner.binding!!.hintText as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.badgeText as TextView).setVisibility(View.GONE)
                (this.owner.binding!!.priceText as TextView).setVisibility(View.VISIBLE)
            }
        }
    }

}
