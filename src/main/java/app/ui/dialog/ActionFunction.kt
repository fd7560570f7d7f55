/*
 * Casts an untyped value to the type picked by kind and, for most kinds, returns Unit, so a wrong
 * type throws instead of passing on. Kind 3 returns an unsigned byte as hex text and kind 4
 * returns the value as a dispatcher or null; kinds 6 and up, and negative ones, check for Layer.
 */
package app.ui.dialog

import app.model.Layer
import app.model.TextFont
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class ActionFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as SignItem
            }
            1 -> {
                value as Int
            }
            2 -> {
                value as Float
            }
            3 -> {
                // Two-digit lowercase hex of an unsigned byte.
                return (value as UByte).toString(16).padStart(2, '0')
            }
            4 -> {
                return (value as CoroutineContext.Element) as? CoroutineDispatcher
            }
            5 -> {
                value as TextFont
            }
            6 -> {
                value as Layer
            }
            7 -> {
                value as Layer
            }
            8 -> {
                value as Layer
            }
            else -> {
                value as Layer
            }
        }
        return Unit
    }
}
