package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.view.DemoView

/**
 * View binding of buy_beans_dialog (BuyBeansDialog): title, demo, message, the 100/200/300 choice,
 * the count and price texts, the buy button, the rewarded-ad button, skip and cancel.
 */
class BuyBeansDialogBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val ivDemo: DemoView,
    @JvmField val tvMessage: TextView,
    @JvmField val rgSelect: RadioGroup,
    @JvmField val countText: TextView,
    @JvmField val multiplierText: TextView,
    @JvmField val placeholderText: TextView,
    @JvmField val priceText: TextView,
    @JvmField val limitText: TextView,
    @JvmField val hintText: TextView,
    @JvmField val purchaseButton: LinearLayout,
    @JvmField val tvBuy: TextView,
    @JvmField val tvWatchAd: TextView,
    @JvmField val tvSkip: TextView,
    @JvmField val tvCancel: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): BuyBeansDialogBinding {
            val ids = intArrayOf(
                R.id.tv_title, R.id.iv_demo, R.id.tv_message, R.id.rg_select, R.id.count_text,
                R.id.multiplier_text, R.id.placeholder_text, R.id.price_text, R.id.limit_text, R.id.hint_text,
                R.id.purchase_button, R.id.tv_buy, R.id.tv_watch_ad, R.id.tv_skip, R.id.tv_cancel
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            return BuyBeansDialogBinding(
                rootView as LinearLayout, views[0] as TextView, views[1] as DemoView, views[2] as TextView,
                views[3] as RadioGroup, views[4] as TextView, views[5] as TextView, views[6] as TextView,
                views[7] as TextView, views[8] as TextView, views[9] as TextView, views[10] as LinearLayout,
                views[11] as TextView, views[12] as TextView, views[13] as TextView, views[14] as TextView
            )
        }
    }
}
