/*
 * Callback that updates the unlock button of DemoDialogFragment3 from a reward-readiness value,
 * where only a Boolean true counts as ready. The button is enabled unless a reward is required,
 * the user is not VIP, and no ad is ready.
 */
package app.ui.dialog

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import app.binding.DemoLayoutBinding

/** The unlock button (the binding's second view, btnKnow in TutorialDialog). */
private val DemoLayoutBinding.labelText get() = valueText

class RewardStateUpdater(val rewardAvailable: Boolean, val dialog: DemoDialogFragment3) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val ready = p1 == true
        // For example, with rewardAvailable true, a non-VIP user and p1 null, enabled is false and
        // the button shows label_smash.
        val enabled =
            (!rewardAvailable || KnittingApp.isVip || ready)
        dialog.binding!!.labelText.isEnabled = enabled
        when (enabled) {
            true -> {
                if (rewardAvailable && !KnittingApp.isVip) {
                    // Removing before adding keeps repeated calls from stacking the same drawable
                    // on the overlay.
                    dialog.overlayDrawable?.let {
                        dialog.binding!!.labelText.overlay?.remove(it)
                        dialog.binding!!.labelText.overlay?.add(it)
                    }
                }
                dialog.binding!!.labelText.setText(R.string.unlock_wheel)
            }

            else -> dialog.binding!!.labelText.setText(R.string.label_smash)
        }
        // Returns Unit because the function type needs a value.
        return Unit
    }
}
