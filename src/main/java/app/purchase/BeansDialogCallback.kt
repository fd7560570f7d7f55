/*
 * Reacts to billing results inside the beans dialog. Kind 0 takes a response code and shows a
 * toast when the code is positive. Any other kind takes purchased product ids and plays a reward
 * on the dialog root: a "+amount" drawable sits above a full-size scrim, and NavUiHelper gets the
 * views, the old count and the reward.
 */
package app.purchase

import android.graphics.Rect
import android.widget.LinearLayout
import android.widget.Toast
import animation.AnimationCallback as ViewModelFactory
import app.catalog.BillingManager
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import app.drawables.LottieTextDrawable
import overlay.OverlayDrawable as ColorScrimDrawable
import kotlin.math.min

class BeansDialogCallback(private val dialog: PurchaseBeansDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val code = o as Int
                if (code > 0) {
                    Toast.makeText(dialog.activity, 2131951741, Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val productIds = o as List<String>
                if (productIds.isNotEmpty()) {
                    // Only the first id is looked up, and an empty list or an unknown id shows
                    // nothing.
                    val item = BillingManager.skuBeanAmounts[productIds[0]]
                    if (item != null) {
                        val rewardValue = item
                        val index = dialog.index
                        val listener = ViewModelFactory(4)

                        // The binding must still be set, and the root must already be laid out, or
                        // the sizes are zero.
                        val rootV: LinearLayout = dialog.binding!!.root
                        val dialogW = rootV.width
                        val dialogH = rootV.height

                        val topLottie = LottieTextDrawable(dialog.resources, dialog.imageInfo, "+$rewardValue")
                        // This is the largest centred square: a 600 by 400 root gives size 400,
                        // left 100 and top 0, so the bounds run from 100,0 to 500,400.
                        val preferSize = min(dialogW, dialogH)
                        val leftPos = (dialogW - preferSize)/2
                        val topPos = (dialogH - preferSize)/2
                        topLottie.bounds = Rect(leftPos, topPos, leftPos + preferSize, preferSize + topPos)

                        val mask = ColorScrimDrawable()
                        mask.bounds = Rect(0, 0, dialogW, dialogH)
                        // Overlay drawables draw in the order they are added, so the scrim sits
                        // beneath the reward text.
                        rootV.overlay.add(mask)
                        rootV.overlay.add(topLottie)
                        topLottie.startAnimation(NavUiHelper(rootV, mask, topLottie, dialog, index, rewardValue, listener))
                    }
                }
            }
        }
    }
}
