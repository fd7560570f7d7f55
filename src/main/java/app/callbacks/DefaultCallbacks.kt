package app.callbacks

/**
 * The listener an adapter holds until its owner sets one: every kind ignores the call. It serves
 * as a one-, two- or three-argument function, whichever the adapter casts it to.
 */
class DefaultCallbacks(val kind: Int) : (Any?) -> Unit, (Any?, Any?) -> Unit, (Any?, Any?, Any?) -> Unit,
    kotlin.jvm.internal.FunctionBase<Unit> {
    /** Kotlin's checked casts to a function type read this: kind 1 stands in for two arguments, 4 and 6 for three. */
    override val arity: Int get() = if (kind == 1) 2 else 3

    override fun invoke(p1: Any?) {}

    override fun invoke(p1: Any?, p2: Any?) {}

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {}
}
