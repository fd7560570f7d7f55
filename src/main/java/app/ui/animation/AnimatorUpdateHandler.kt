/*
 * Drives per-frame updates for several unrelated animated targets from one ValueAnimator listener:
 * kind picks the branch, and that branch casts the shared target to the type it expects. Most
 * branches read the animator's value as a Float, map it onto alpha, progress, clip bounds or a
 * text offset, and request a redraw. A kind paired with the wrong target throws ClassCastException
 * on the first frame, except in the two branches that catch and drop every exception.
 */
package app.ui.animation

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import app.drawables.LottieTextDrawable
import app.drawables.PulseHighlightDrawable
import app.drawables.RevealDrawable
import app.drawables.ShimmerDrawable
import app.drawables.WheelDrawable
import app.fade.AlphaTarget
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.view.CountAnimationTextView
import com.dradenex.ixvetix.ui.view.KnittingView

/**
 * The creator must pair kind with a matching target; any kind outside 0 through 10 falls to the
 * last branch and is treated as a WheelDrawable.
 */
class AnimatorUpdateHandler(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val d = target as FadeTarget
                val progress = animation.animatedValue as Float
                // Maps progress 0..1 to alpha 0..255; progress 0.5 gives 127.5, which toInt
                // truncates to 127.
                d.paint.alpha = (progress * 255).toInt()
                d.progress = progress
            }
            1 -> {
                // Drawer scrim fading of the Material library in the release build; DrawerLayout
                // animates its own scrim here.
                target as DrawerLayout
            }
            2 -> {
                val image = target as AlphaTarget
                val a = animation.animatedValue as Float
                image.view.alpha = a
            }
            3 -> {
                val k = target as KnittingView
                // The animated value is not read here; each frame only asks the view to redraw.
                k.invalidate()
            }
            4 -> {
                val activity = target as PictureListActivity
                // Any exception in this block is caught and dropped, so the rest of that frame's
                // updates are skipped.
                try {
                    val offset = animation.animatedValue as Float
                    activity.binding.coverView.alpha = offset
                    activity.binding.headerView.alpha = offset
                    val c = (255.0f * offset).toInt()
                    // c shl 24 puts the fraction into the alpha byte and or 0xFFFFFF sets every
                    // colour bit, so offset 1 gives 0xFFFFFFFF and offset 0.5 gives c 127, that is
                    // 0x7FFFFFFF.
                    activity.binding.collapsingToolbar.setExpandedTitleColor(c shl 24 or 0xFFFFFF)
                } catch (e: Exception) {
                }
            }
            5 -> {
                // Progress updates of Lottie's own drawable in the release build; LottieDrawable
                // registers its own update listener for them.
                target as com.airbnb.lottie.LottieDrawable
            }
            6 -> {
                val alpha = (animation.animatedValue as Float * 255).toInt()
                val drawable = target as PulseHighlightDrawable
                drawable.setAlpha(alpha)
                drawable.invalidateSelf()
                // onUpdate runs after the invalidate on every frame, so its owner can react to
                // each alpha step.
                drawable.onUpdate.invoke()
            }
            7 -> {
                val factor = (animation.animatedValue as Float)
                val drawable = target as RevealDrawable
                // The clip rect is first collapsed to a single point at the centre of the bounds.
                val centerX = drawable.bounds.width() / 2f
                val centerY = drawable.bounds.height() / 2f
                drawable.clipRect.left = drawable.bounds.left + centerX
                drawable.clipRect.top = drawable.bounds.top + centerY
                drawable.clipRect.right = drawable.clipRect.left
                drawable.clipRect.bottom = drawable.clipRect.top
                // A negative inset grows the rect outward from the point. For example, with width
                // 200 and factor 0.5 the horizontal inset is -50, giving a width of 100; factor 1
                // reaches the full bounds.
                val inset = centerX * -factor
                drawable.clipRect.inset(inset, centerY * -factor)
                drawable.invalidateSelf()
                // startCallback is invoked on every frame, not only the first.
                drawable.startCallback.invoke()
            }
            8 -> {
                val drawable = target as LottieTextDrawable
                try {
                    val progress = animation.animatedValue as Float
                    // The offset climbs to 40% of the height while fadeAlpha falls from 255 to 0;
                    // height 100 at progress 0.5 gives offset 20 and alpha 255 - 127 = 128.
                    drawable.textOffset = drawable.bounds.height() * 0.4f * progress
                    drawable.fadeAlpha = 255 - (255 * progress).toInt()
                    drawable.invalidateSelf()
                } catch (e: Exception) {
                }
            }
            9 -> {
                val shimmer = animation.animatedValue as Float
                val drawable = target as ShimmerDrawable
                drawable.progress = shimmer
                drawable.invalidateSelf()
            }
            // The value goes through toString, so it need not be a Float: an Int animator at 42
            // shows "42", while a Float one shows "42.0".
            10 -> {
                (target as CountAnimationTextView).text = animation.animatedValue.toString()
            }
            else -> {
                val value = (animation.animatedValue as Float)
                val drawable = target as WheelDrawable
                drawable.progress = value
                drawable.invalidateSelf()
            }
        }
    }
}
