/*
 * Ad callback whose reaction depends on kind. Kind 1 logs every event. Kind 0 ignores the show and
 * failure events and passes the others to the base class. Any other kind passes every event to the
 * base class.
 */
package com.dradenex.ixvetix

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class LuckyWheelAdCallback(val kind: Int) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Kind 0 reaches the else branch here and calls the base method.
        when(kind) {
            1 -> {
                Log.d("Knitting", "retryLuckyWheelAdCallback Ad was clicked.")
            }

            else -> super.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when(kind) {
            1 -> {
                Log.d("Knitting", "retryLuckyWheelAdCallback Ad dismissed fullscreen content.")
            }

            else -> super.onAdDismissedFullScreenContent()
        }
    }

    override fun onAdFailedToShowFullScreenContent(err: AdError) {
        when (kind) {
            // A failure to show is ignored entirely for kind 0, with no logging.
            0 -> {}
            1 -> {
                Log.e("Knitting", "retryLuckyWheelAdCallback Ad failed to show fullscreen content.")
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(err)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            1 -> {
                Log.d("Knitting", "retryLuckyWheelAdCallback Ad recorded an impression.")
            }

            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            // Like failures, a successful show is not passed to the base class for kind 0.
            0 -> {
            }
            1 -> {
                Log.d("Knitting", "retryLuckyWheelAdCallback Ad showed fullscreen content.")
            }
            else -> {
                super.onAdShowedFullScreenContent()
            }
        }
    }

    private fun doNothing() {
    }
}
