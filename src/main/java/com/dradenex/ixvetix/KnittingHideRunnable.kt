/*
 * Performs one activity step per code: hides secondCard (0), hides cardView (1), otherwise
 * decrements pendingFrames.
 */
package com.dradenex.ixvetix

class KnittingHideRunnable(
    val activity: KnittingActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.binding.secondCard.setVisibility(8)
            1 -> activity.binding.cardView.setVisibility(8)
            else -> activity.pendingFrames--
        }
    }
}
