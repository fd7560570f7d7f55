package app.game.ui

/**
 * Actions of the sudoku dialog's toolbar. Kind 1 (the close icon) closes the dialog; other kinds
 * do nothing.
 */
class ActionsCallback(@JvmField val actions: GameActions, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> actions.dismissAllowingStateLoss()
            else -> {}
        }
    }
}
