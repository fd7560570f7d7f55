/*
 * Handles billing results for the purchase activity. Kind 0 takes a response code and shows a
 * toast when the code is positive. Any other kind takes purchased product ids and shows a
 * full-screen reward dialog for the first id's bean amount. The dialog holds an inflated layout
 * with a "+amount" text view that starts at alpha 0, plus a Lottie animation. The animation gets a
 * frame listener fed from a shared RewardHolder, an AnimatorSwitchListener given the dialog, and a
 * LottieShowListener that receives it when the dialog shows.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.catalog.BillingManager
import com.airbnb.lottie.LottieAnimationView
import com.dradenex.ixvetix.ui.purchase.PurchaseActivity
import app.ui.dialog.AnimatorSwitchListener
import app.ui.dialog.BackKeyListener
import app.ui.dialog.FullscreenDialog
import app.ui.dialog.LottieShowListener

class PurchaseResultCallback(private val activity: PurchaseActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val code = o as Int
                if (code > 0) {
                    Toast.makeText(activity, 2131951741, Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val productIds = o as List<String>
                // Only the first product id is looked up. An empty list, or an id missing from
                // skuBeanAmounts, shows nothing.
                if (productIds.isNotEmpty()) {
                    val item = BillingManager.skuBeanAmounts[productIds[0]]
                    if (item != null) {
                        val amount = item
                        // RewardTextUpdater reads this holder while frames play, so its context,
                        // amount and text view are all filled before the updater is attached.
                        val holder = RewardHolder()
                        holder.context = activity
                        holder.amount = amount
                        val inflater = LayoutInflater.from(activity)
                        val rewardDialog = FullscreenDialog(activity, 2132017453)
                        val contentView = inflater.inflate(2131492929, null)
                        rewardDialog.addContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        // Outside touches cannot cancel the dialog, and key events go to
                        // BackKeyListener.
                        rewardDialog.setCanceledOnTouchOutside(false)
                        rewardDialog.setOnKeyListener(BackKeyListener())
                        val beansView = contentView.findViewById<TextView>(2131296522)
                        holder.textView = beansView
                        // An amount of -1 means no amount: the text view keeps its inflated state
                        // and no frame updater is added. An amount of 50 gives the text "+50".
                        if (holder.amount != -1) {
                            beansView.visibility = View.VISIBLE
                            beansView.alpha = 0f
                            beansView.text = "+" + holder.amount
                        }
                        val animationView = contentView.findViewById<LottieAnimationView>(2131296371)
                        try {
                            animationView.setAnimation(2131886082)
                        } catch (e: Throwable) {
                            // a failed animation load leaves the dialog without animation
                        }
                        if (holder.amount != -1) {
                            val updateListener = RewardTextUpdater(holder)
                            animationView.addAnimatorUpdateListener(updateListener)
                        }
                        // The end listener is added even when no amount is shown, so the dialog's
                        // switch behaviour does not depend on the text.
                        val endListener = AnimatorSwitchListener(rewardDialog, 0)
                        animationView.addAnimatorListener(endListener)
                        rewardDialog.setOnShowListener(LottieShowListener(animationView))
                        rewardDialog.show()
                    }
                }
            }
        }
    }
}
