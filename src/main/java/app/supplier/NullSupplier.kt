/*
 * Shared no-argument function object that returns null on every call.
 */
package app.supplier

object NullSupplier : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
