package app.fade

import android.view.View

/** A view whose alpha [app.ui.animation.AnimatorUpdateHandler] kind 2 animates. */
class AlphaTarget(val view: View)
