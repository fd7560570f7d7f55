/*
 * Logs the knitting screen's full-screen ad events and, depending on kind, ties them to game
 * state. Kind 0 turns a pending hint step into an undo when the ad is dismissed. Kind 1 finishes
 * the activity as soon as the ad shows or fails to show. Any other kind clears the stored
 * interstitial and isStarted, and on dismissal replays a pending reward animation. A lastHintStep
 * of -1 means nothing is pending, and each branch that reads it resets it to -1 so the step is
 * applied only once.
 */
package com.dradenex.ixvetix

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class GameAdCallback constructor(activity: KnittingActivity, kind: Int) : FullScreenContentCallback() {

    val activity = activity
    val kind: Int = kind

    override fun onAdClicked() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "gameFullScreenContentCallback Ad was clicked.")
            }
            1 -> {
                Log.d("Knitting", "Game Ad was clicked.")
            }
            else -> { }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "gameFullScreenContentCallback Ad dismissed fullscreen content.")
                // A step of 0 still counts as pending. undoLiveData receives the step before the
                // step is cleared.
                if(activity.viewModel.lastHintStep >= 0){
                    activity.viewModel.undoLiveData.value = activity.viewModel.lastHintStep
                    activity.viewModel.lastHintStep = -1
                }
            }
            1 -> {
                Log.d("Knitting", "Game Ad dismissed fullscreen content.")
            }
            else -> {
                activity.interstitialAd = null
                activity.isStarted = false

                if(activity.viewModel.lastHintStep >= 0){
                    // The animation starts at the state minus the pending step, with the step as
                    // its second argument. For example, a state of 500 and a step of 200 start it
                    // at 300. ActivityAction kind 4 then shows labels if something is selected.
                    activity.binding.knittingView.animateReward((activity.viewModel.stateLiveData.value ?: 0) - activity.viewModel.lastHintStep,
                        activity.viewModel.lastHintStep, ActivityAction(activity, 4))
                    activity.viewModel.lastHintStep = -1
                }
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                Log.e("Knitting", "gameFullScreenContentCallback Ad failed to show fullscreen content.")
            }
            1 -> {
                Log.e("Knitting", "Game Ad failed to show fullscreen content.")
                activity.finish()
            }
            else -> {
                // Unlike a dismissal, a failed show leaves lastHintStep set, so a pending step
                // stays for the next dismissal.
                activity.interstitialAd = null
                activity.isStarted = false
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "gameFullScreenContentCallback Ad recorded an impression.")
            }
            1 -> {
                Log.d("Knitting", "Game Ad recorded an impression.")
            }
            else -> { }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("Knitting", "gameFullScreenContentCallback Ad showed fullscreen content.")
            }
            1 -> {
                Log.d("Knitting", "Game Ad showed fullscreen content.")
                activity.finish()
            }
            else -> { }
        }
    }

}
