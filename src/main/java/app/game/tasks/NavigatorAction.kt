package app.game.tasks

import app.game.ui.BeanCallback

/** The help icon of the board's button row: kind 0 hands the tap on to [navigator]. */
class NavigatorAction(@JvmField val navigator: BeanCallback, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) navigator()
    }
}
