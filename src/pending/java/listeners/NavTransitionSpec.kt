/*
 * Supplies navigation transitions chosen by mode. Modes 0 and 2 return the same enter transition,
 * a fade-in combined with a scale-in from 0.92. Mode 1 and every other value return a single
 * fade-out built with its own tween arguments.
 */
package listeners

import anim.TransitionScope
import anim.Transitions
import animation.Tweens

class NavTransitionSpec(
    val owner: Destination,
    val mode: Int
) : (TransitionScope) -> Any {

    override fun invoke(scope: TransitionScope): Any {
        when (mode) {
            0 -> {
                // The fade-in and scale-in each get their own tween built from identical
                // arguments, joined with plus.
                return Transitions.fadeIn(Tweens.tween(220, 90, null, 4), 2)
                    .plus(Transitions.scaleIn(Tweens.tween(220, 90, null, 4), 0.92f, 4))
            }
            1 -> {
                return Transitions.fadeOut(Tweens.tween(90, 0, null, 6), 2)
            }
            2 -> {
                return Transitions.fadeIn(Tweens.tween(220, 90, null, 4), 2)
                    .plus(Transitions.scaleIn(Tweens.tween(220, 90, null, 4), 0.92f, 4))
            }
            else -> {
                return Transitions.fadeOut(Tweens.tween(90, 0, null, 6), 2)
            }
        }
    }
}
