/*
 * Joins element names with commas for foldIn, with no separator before the first name.
 */
package app.ui.modifier

object ModifierNameJoiner : (String, ModifierElement) -> String {
    override fun invoke(acc: String, element: ModifierElement): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
