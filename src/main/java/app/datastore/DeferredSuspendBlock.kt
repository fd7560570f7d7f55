/*
 * Wraps a suspend block, and invoking the wrapper runs the block and returns its result.
 */
package app.datastore

class DeferredSuspendBlock(
    val block: suspend () -> Any?
) {

    suspend operator fun invoke(): Any? = block()

}
