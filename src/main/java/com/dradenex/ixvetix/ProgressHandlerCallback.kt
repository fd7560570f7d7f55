/*
 * Animates two five-minute countdown bars on KnittingActivity from Handler messages: message 1
 * drives the hold bar and message 2 the progress bar, each computing the remaining fraction from a
 * start time in the view model. While the matching running LiveData is true, a non-VIP message
 * reposts itself one second later until the time runs out; a VIP user gets a full bar and no
 * repost. On expiry the flag goes false and the start time is reset to 0, with a toast only if the
 * start was positive.
 */
package com.dradenex.ixvetix

import android.os.Handler
import android.os.Message
import android.widget.Toast

class ProgressHandlerCallback(private val activity: KnittingActivity) : Handler.Callback {
    // what: 1 updates the hold countdown, 2 the progress countdown (5 minutes each)
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                val hm = activity
                if (hm.viewModel.holdRunning.value == true) {
                    if (KnittingApp.isVip) {
                        hm.binding.hold.percentage = 1f
                    } else {
                        // For example, 90 s after holdStart, hp is 90000 / 300000 = 0.3 and the
                        // bar shows 0.7; a holdStart of 0 makes hp far above 1, so the countdown
                        // ends at once.
                        val hp = (System.currentTimeMillis() - hm.viewModel.holdStart) / 300000f
                        if (hp < 1) {
                            hm.binding.hold.percentage = 1 - hp
                            // post again to change percentage
                            hm.handler.sendEmptyMessageDelayed(1, 1000)
                        } else {
                            hm.binding.hold.percentage = 0f
                            hm.viewModel.holdRunning.setValue(false)
                            if (hm.viewModel.holdStart > 0) {
                                hm.viewModel.holdStart = 0
                                Toast.makeText(hm, R.string.lock_finished, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                } else hm.binding.hold.percentage = 0f
            }
            2 -> {
                val activity = activity
                val offset = activity.viewModel.sessionStart
                if (activity.viewModel.sessionRunning.value == true) {
                    if (KnittingApp.isVip) {
                        activity.binding.progress.percentage = 1f
                    } else {
                        // Same computation as the hold bar, measured from sessionStart, which was
                        // read before the running check.
                        val hp = (System.currentTimeMillis() - offset) / 300000f
                        if (hp < 1) {
                            activity.binding.progress.percentage = 1 - hp
                            // post again to change percentage
                            activity.handler.sendEmptyMessageDelayed(2, 1000)
                        } else {
                            activity.binding.progress.percentage = 0f
                            activity.viewModel.sessionRunning.setValue(false)
                            if (activity.viewModel.sessionStart > 0) {
                                activity.viewModel.sessionStart = 0
                                Toast.makeText(activity, R.string.progress_reached, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                } else activity.binding.progress.percentage = 0f
            }
        }
        // Returning true tells the Handler the message is handled, so its own handleMessage is
        // skipped.
        return true
    }
}
