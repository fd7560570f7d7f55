/*
 * Reacts to each animation frame in one of three ways chosen by type. Type 0 slides and fades in
 * the invite screen's content, and type 1 applies an animated elevation to an AppBarLayout's
 * background drawables and lift-on-scroll listeners. Other types invalidate the parent of a
 * holder's view. target and extra are untyped and cast per type, so a wrong pair for the type
 * throws ClassCastException on the first frame.
 */
package app.activity

import android.animation.ValueAnimator
import android.view.View
import app.dispatch.TaggedDelegate
import app.shape.ShapeBackgroundDrawable
import app.widget.ChildViewHolder
import com.dradenex.ixvetix.activity.InviteActivity
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.Ref

class AnimationUpdateListener(
    private val type: Int,
    private val target: Any,
    private val extra: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(p0: ValueAnimator?) {
        when (type) {
            0 -> {
                val animation = p0!!
                val x = animation.animatedValue as Float
                val p = extra as Ref.FloatRef
                val base = target as InviteActivity
                // The offset shrinks as the animation progresses: with element 100 and x 0.25,
                // translationY is 75 and alpha is 0.25; at x 1 the content rests at 0 and is fully
                // opaque.
                val f: Float = (1 - x) * p.element
                base.binding.content.translationY=f
                base.binding.content.alpha=x
            }
            1 -> {
                val va = p0!!
                val layout = target as AppBarLayout
                val f = (va.animatedValue as Float)
                (extra as ShapeBackgroundDrawable).setElevation(f)
                // A second drawable read from the layout also gets the elevation, but only when it
                // is a ShapeBackgroundDrawable.
                val fg = layout.v
                if (fg is ShapeBackgroundDrawable) {
                    fg.setElevation(f)
                }
                // Each registered lift-on-scroll listener gets the elevation and the background's colour.
                val listeners = layout.r.iterator()
                while (listeners.hasNext()) {
                    (listeners.next() as AppBarLayout.LiftOnScrollListener).onUpdate(f, (extra as ShapeBackgroundDrawable).resolvedTintColor)
                }
            }

            else -> {
                val target = this.target as TaggedDelegate
                val holder = target.target as ChildViewHolder

                // The parent is invalidated and redrawn on each frame; holder.view must have a
                // View parent or this cast fails.
                val parent = holder.view.parent as View
                parent.invalidate()
            }
        }
    }
}
