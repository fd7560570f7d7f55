/*
 * Cleans up when a particle animation ends: it finishes the manager's particles, runs the caller's
 * callback, and then invalidates the view so the next draw reflects both.
 */
package app.particle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dradenex.ixvetix.ui.view.KnittingView
import effects.finishParticles

class ParticleEndListener(
    private val particles: ParticleManager,
    private val onFinished: () -> Unit,
    private val knittingView: KnittingView
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // No-op
    }

    override fun onAnimationEnd(animation: Animator) {
        finishParticles(particles)
        onFinished()
        knittingView.invalidate()
    }
}
