package app.ui.dialog

/** The end listener of the picture list's bottom-bar hide animation (kind 1 of [AnimatorSwitchListener]). */
typealias HideAnimatorListener = AnimatorSwitchListener
