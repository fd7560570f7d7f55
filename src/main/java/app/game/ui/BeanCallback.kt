package app.game.ui

/**
 * End/start callback handed to animations and board moves. Every kind is a no-op: the callers
 * only need something to call when the animation is done.
 */
class BeanCallback(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {}
}
