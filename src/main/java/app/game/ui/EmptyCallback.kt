package app.game.ui

/**
 * A callback that does nothing; the game screens hand it where an action is required but none is
 * wanted (a button's long click, a dialog's dismiss).
 */
class EmptyCallback(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {}
}
