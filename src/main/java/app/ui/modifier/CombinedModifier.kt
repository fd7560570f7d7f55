package app.ui.modifier

internal class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {
    // Folds the outer chain first, then feeds its result into the inner chain.
    override fun <R> foldIn(initial: R, operation: (R, ModifierElement) -> R): R {
        return inner.foldIn(outer.foldIn(initial, operation), operation)
    }

    // Folds the inner chain first, then the outer one.
    override fun <R> foldOut(initial: R, operation: (ModifierElement, R) -> R): R {
        return outer.foldOut(inner.foldOut(initial, operation), operation)
    }

    override fun any(predicate: (ModifierElement) -> Boolean): Boolean {
        return outer.any(predicate) || inner.any(predicate)
    }

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean {
        // Short-circuits, so the inner chain is never checked once the outer one fails.
        return outer.all(predicate) && inner.all(predicate)
    }

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    /**
     * Uses the same two fields as equals, so equal combinations hash alike.
     */
    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    override fun toString(): String =
        "[" + foldIn("", ModifierNameJoiner) + "]"
}
