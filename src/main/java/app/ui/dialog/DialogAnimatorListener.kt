package app.ui.dialog

/** The end listener of the group-unlock animation (kind 2 of [AnimatorSwitchListener]). */
typealias DialogAnimatorListener = AnimatorSwitchListener
