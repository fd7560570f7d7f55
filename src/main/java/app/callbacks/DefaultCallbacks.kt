package app.callbacks

/**
 * The listener an adapter holds until its owner sets one: every kind ignores the call. It serves
 * as a one-, two- or three-argument function, whichever the adapter casts it to.
 */
class DefaultCallbacks(val kind: Int) : (Any?) -> Unit, (Any?, Any?) -> Unit, (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?) {}

    override fun invoke(p1: Any?, p2: Any?) {}

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {}
}
