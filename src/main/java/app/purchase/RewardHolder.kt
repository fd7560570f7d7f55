package app.purchase

import android.animation.ValueAnimator
import android.content.Context
import android.widget.TextView

/** State of one "+N beans" reward dialog: amount -1 means no amount is shown. */
class RewardHolder {
    var context: Context? = null
    var amount: Int = -1
    var textView: TextView? = null
}

/** Fades the "+N" text in as the reward animation plays. */
class RewardTextUpdater(private val holder: RewardHolder) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.textView?.alpha = animation.animatedFraction
    }
}
