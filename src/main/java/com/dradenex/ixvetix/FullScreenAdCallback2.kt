package com.dradenex.ixvetix

import android.app.Activity
import android.graphics.Point
import android.util.Log
import app.game.ui.BeanCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

/**
 * FullScreenContentCallback shared by several ads; [kind] selects the behaviour.
 *  - kind 0: rewarded ad — on dismiss, if the captured flag is set, animates
 *    to the captured point and logs the collected card.
 *  - kind 1: app-open ad — clears the shown ad and loads the next one.
 */
class FullScreenAdCallback2(
    val owner: Any?,
    val context: Any?,
    val extra: Any?,
    val kind: Int
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {

        when (kind) {
            0 -> {
                // If the captured flag is false, dismissing the ad does nothing.
                if((owner as Ref.BooleanRef).element){
                    val activity = context as CollectCardHost
                    activity.animateToPoint(extra as Point, BeanCallback(3))
                    activity.firebaseAnalytics.logEvent("view_video_collect_card", null)
                }
            }

            else -> {
                // This branch runs for any kind except 0. Owner must be an AppOpenAdManager, or
                // the cast throws.
                val host = owner as AppOpenAdManager
                // The ad is cleared and isShowing is reset before loadAd, the same as after a
                // failed show.
                host.ad = null
                host.isShowing = false
                Log.d("Knitting", "onAdDismissedFullScreenContent.")
                host.loadAd(extra as Activity)
            }
        }

    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

        when (kind) {
            // Only kind 1 reacts here. Every other kind falls back to the base implementation.
            1 -> {
                val host = owner as AppOpenAdManager
                host.ad = null
                host.isShowing = false
                Log.d("Knitting", "onAdFailedToShowFullScreenContent: " + adError.message)
                host.loadAd(extra as Activity)
            }

            else -> super.onAdFailedToShowFullScreenContent(adError)
        }

    }

    override fun onAdShowedFullScreenContent() {

        when (kind) {
            1 -> Log.d("Knitting", "onAdShowedFullScreenContent.")
            else -> super.onAdShowedFullScreenContent()
        }

    }

}
