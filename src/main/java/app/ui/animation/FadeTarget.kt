package app.ui.animation

import android.graphics.Paint

/** A drawable faded in by [AnimatorUpdateHandler] kind 0: its paint's alpha and its progress follow the animator. */
interface FadeTarget {
    val paint: Paint
    var progress: Float
}
