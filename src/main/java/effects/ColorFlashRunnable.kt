package effects

/**
 * Start action of the game screen's panel animations. It captures nothing, so every kind runs
 * an empty body: the panel is made visible before the animation starts.
 */
class ColorFlashRunnable(val kind: Int) : Runnable {
    override fun run() {
    }
}
