package animation

/**
 * Start/end callback of the game screen's overlay animations. It captures nothing, so every
 * kind runs an empty body.
 */
class AnimationCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
