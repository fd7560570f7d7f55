/*
 * Schedules KnittingHideRunnable kind 2 on the activity's handler for 200 ms later. Without
 * waiting for it, it starts PlaySoundCoroutine on the lifecycle scope, passing the position and
 * the timer value twice.
 */
package com.dradenex.ixvetix

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DelayedTaskRunner constructor(activity: KnittingActivity, position: Int, specialStitchTimer: Float)
    : Runnable {

    val activity = activity
    val position: Int = position
    val timerValue: Float = specialStitchTimer

    override fun run() {
        activity.run {
            handler.postDelayed(KnittingHideRunnable(activity, 2), 200)
            lifecycleScope.launch {
                PlaySoundCoroutine(activity, position, timerValue, timerValue).invoke()
            }
        }
    }

}
