/*
 * Shows a one-time coach mark over an activity: the builder collects settings, build wraps them in
 * a Guide, and show adds a dimming layer with an outline and a text bubble to the content view.
 * Whether a key was seen is kept in the private guide_prefs SharedPreferences, written when the
 * guide is shown rather than when it is dismissed. dismiss removes the layer and tells the
 * listener.
 */
package guide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One-time guide on a screen: dims the window, outlines [targetView] and shows [title] and
 * [contentText] in a bubble next to it. A tap anywhere dismisses it. Each [guideKey] is shown
 * once; later show() calls with the same key do nothing.
 */
class TutorialBuilder(private val host: Activity) {
    var guideKey: String? = null
    var title: String? = null
    var contentText: String? = null
    /** 1 places the bubble above the target, any other value below it (above when there is no room). */
    var gravity: Int = 0
    var dismissType: Int = 0
    var targetView: View? = null
    var indicatorType: Int = 0
    var titleTypeface: Typeface? = null
    /**
     * Both text sizes are applied in sp.
     */
    var contentTextSize: Int = 14
    var titleTextSize: Int = 16
    var guideListener: GuideListener? = null

    /** Told when the guide is dismissed, with the target view. */
    interface GuideListener {
        fun onDismiss(view: View?)
    }

    /**
     * The Guide keeps the builder itself and reads its fields when show runs, so changes made
     * after build still apply.
     */
    fun build(): Guide = Guide(this)

    class Guide(private val builder: TutorialBuilder) {
        private var overlay: FrameLayout? = null

        fun show() {
            val activity = builder.host
            val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val key = builder.guideKey
            // A seen key skips the guide; a null key shows it every time and is never recorded.
            if (key != null && prefs.getBoolean(key, false)) return
            val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val target = builder.targetView
            val density = activity.resources.displayMetrics.density

            val layer = FrameLayout(activity)
            layer.setBackgroundColor(0x99000000.toInt())
            // Clickable so taps on the dim layer stop here instead of reaching the views
            // underneath, and go to the dismiss listener.
            layer.isClickable = true

            // The outline around the target, in the content view's coordinates.
            val rootPos = IntArray(2).also { root.getLocationInWindow(it) }
            val targetPos = IntArray(2)
            // A target not yet laid out has width 0, so no outline is drawn and the bubble is
            // centred instead.
            if (target != null && target.width > 0) {
                target.getLocationInWindow(targetPos)
                // getLocationInWindow gives window coordinates; subtracting the content view's
                // origin turns them into margins inside root, e.g. a target at y 400 under a root
                // at y 80 gets 320 before the padding.
                targetPos[0] -= rootPos[0]
                targetPos[1] -= rootPos[1]
                val pad = (4 * density).toInt()
                val frame = View(activity)
                frame.background = GradientDrawable().apply {
                    setStroke((2 * density).toInt(), Color.WHITE)
                    cornerRadius = 8 * density
                }
                layer.addView(frame, FrameLayout.LayoutParams(target.width + pad * 2, target.height + pad * 2).apply {
                    leftMargin = targetPos[0] - pad
                    topMargin = targetPos[1] - pad
                })
            }

            val bubble = LinearLayout(activity)
            bubble.orientation = LinearLayout.VERTICAL
            val inner = (16 * density).toInt()
            bubble.setPadding(inner, inner, inner, inner)
            bubble.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 8 * density
            }
            builder.title?.let {
                bubble.addView(TextView(activity).apply {
                    text = it
                    setTextColor(Color.BLACK)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize.toFloat())
                    builder.titleTypeface?.let { face -> typeface = face }
                })
            }
            builder.contentText?.let {
                bubble.addView(TextView(activity).apply {
                    text = it
                    setTextColor(Color.DKGRAY)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize.toFloat())
                })
            }
            val margin = (16 * density).toInt()
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
            )
            params.leftMargin = margin
            params.rightMargin = margin
            if (target != null && target.width > 0) {
                val below = targetPos[1] + target.height + margin
                // The bubble goes above when asked, or when its top would fall below two thirds of
                // the root: in a 1200 px root, a top beyond 800 flips it.
                val above = builder.gravity == 1 || below > root.height * 2 / 3
                if (above) {
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    // Measured from the root's bottom, so the bubble's bottom sits one margin
                    // above the target's top.
                    params.bottomMargin = root.height - targetPos[1] + margin
                } else {
                    params.topMargin = below
                }
            } else {
                params.gravity = Gravity.CENTER
            }
            layer.addView(bubble, params)

            layer.setOnClickListener { dismiss() }
            root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            overlay = layer
            // Recorded as soon as the guide is shown, so one left open still counts as seen.
            if (key != null) prefs.edit().putBoolean(key, true).apply()
        }

        fun dismiss() {
            // Returns early when nothing is showing, so a second dismiss does not call the
            // listener again.
            val layer = overlay ?: return
            (layer.parent as? ViewGroup)?.removeView(layer)
            overlay = null
            builder.guideListener?.onDismiss(builder.targetView)
        }
    }

    companion object {
        private const val PREFS = "guide_prefs"
    }
}
