/*
 * A predicate that is true for every element except a LeafModifier.
 */
package app.ui.modifier

object NotLeafPredicate : (ModifierElement) -> Boolean {
    override fun invoke(it: ModifierElement): Boolean = it !is LeafModifier
}
