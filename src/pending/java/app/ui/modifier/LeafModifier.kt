package app.ui.modifier

import inspector.InspectableBase

internal class LeafModifier(
    val function: (Any?, Any?, Any?) -> Any?
) : InspectableBase(), ModifierElement {

    /**
     * A single element, so folding calls the operation exactly once, on itself.
     */
    override fun <R> foldIn(
        initial: R,
        operation: (R, ModifierElement) -> R
    ): R = operation(initial, this)

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean =
        predicate(this)
}
