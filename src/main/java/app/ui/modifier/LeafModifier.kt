/*
 * A single modifier element that wraps a three-argument function. foldIn applies the operation
 * only to this element and all calls the predicate once, so it acts as a leaf when a combined
 * modifier recurses.
 */
package app.ui.modifier

import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo

internal class LeafModifier(
    val function: (Any?, Any?, Any?) -> Any?
) : InspectorValueInfo(NoInspectorInfo), ModifierElement {

    override fun <R> foldIn(
        initial: R,
        operation: (R, ModifierElement) -> R
    ): R = operation(initial, this)

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean =
        predicate(this)
}
