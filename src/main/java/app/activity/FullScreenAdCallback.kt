/*
 * Sends full-screen ad events to the screen that showed the ad, chosen by kind: 0
 * CategoryActivity, 1 ShareActivity, 2 ShareVideoActivity, 3 LevelPickerDialog, 4
 * FreePicturesActivity, 5 MyWorkActivity. Showing the ad or failing to show it calls that
 * activity's resetInterstitialAd. Only kind 3 reacts to dismissal.
 */
package app.activity

import android.util.Log
import com.dradenex.ixvetix.activity.CategoryActivity
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.activity.ShareVideoActivity
import com.dradenex.ixvetix.ui.gallery.FreePicturesActivity
import com.dradenex.ixvetix.ui.mywork.MyWorkActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.ui.dialog.LevelPickerDialog

class FullScreenAdCallback(
    private val target: Any,
    private val kind: Int
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            3 -> {
                Log.d("Knitting", "onAdDismissedFullScreenContent=============")
                val dialog = target as LevelPickerDialog
                // The dialog is closed only when levelsLoaded is already true. Either way,
                // dialogDismissed is set so the dialog can tell that the ad has been dismissed.
                if (dialog.levelsLoaded) {
                    dialog.dismiss()
                }
                dialog.dialogDismissed = true
            }
            else -> super.onAdDismissedFullScreenContent()
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> (target as CategoryActivity).resetInterstitialAd()
            1 -> (target as ShareActivity).resetInterstitialAd()
            2 -> (target as ShareVideoActivity).resetInterstitialAd()
            // Kind 3 ignores a failed show, so dialogDismissed is not set along this path.
            3 -> Unit
            4 -> (target as FreePicturesActivity).resetInterstitialAd()
            else -> (target as MyWorkActivity).resetInterstitialAd()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> (target as CategoryActivity).resetInterstitialAd()
            1 -> (target as ShareActivity).resetInterstitialAd()
            2 -> (target as ShareVideoActivity).resetInterstitialAd()
            4 -> (target as FreePicturesActivity).resetInterstitialAd()
            5 -> (target as MyWorkActivity).resetInterstitialAd()
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
