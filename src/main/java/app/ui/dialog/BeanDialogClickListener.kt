/*
 * Handles clicks on a TutorialDialog: action 0 only dismisses it, and any other action turns on
 * pan-canvas mode by stamping the unlock time and setting panCanvasMode. VIP users, or anyone
 * whose neverUseAutoPanCanvas flag is still false, get it at once; everyone else must first watch
 * a rewarded ad, and the mode is then set from the ad's reward callback.
 */
package app.ui.dialog

import android.util.Log
import android.view.View
import com.dradenex.ixvetix.KnittingApp
import app.ui.ViewBinder

/**
 * Callbacks for [TutorialDialog].
 */
internal class BeanDialogClickListener(private val fragment: TutorialDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.dismiss()
            else -> {
                if (KnittingApp.isVip || !fragment.neverUseAutoPanCanvas) {
                    fragment.viewModel.panCanvasUnlockTime = System.currentTimeMillis()
                    fragment.viewModel.panCanvasMode.value = true

                    // The preference is written only on a free unlock taken while the flag was
                    // still false.
                    if (!fragment.neverUseAutoPanCanvas) {
                        fragment.requireContext()
                        ViewBinder.putBoolean("never_use_auto_pan_canvas", true)
                    }
                    fragment.dismiss()
                } else {
                    // A rewarded ad has to be watched first
                    if (KnittingApp.instance!!.isRewardedReady()) {
                        val app = KnittingApp.instance!!
                        app.showRewardedAd(
                            fragment.requireActivity(),
                            null,
                            {
                                fragment.viewModel.panCanvasUnlockTime = System.currentTimeMillis()
                                fragment.viewModel.panCanvasMode.value = true
                            }
                        )
                        // The dialog closes as soon as the ad is shown; the mode changes only if
                        // the reward callback runs.
                        fragment.dismiss()
                    } else {
                        Log.d("Knitting", "The rewarded ad wasn't ready yet.")
                    }
                }
            }
        }
    }
}
