package drawables

import android.animation.ValueAnimator
import com.dradenex.ixvetix.ui.view.DemoView

/** Frame listener of the demo's animations: kind 0 applies each frame to the DemoView. */
class AnimationUpdateListener(val view: DemoView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> DemoView.applyAnimationFrame(view, animation)
            else -> {}
        }
    }
}
