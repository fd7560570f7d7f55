/*
 * Adds one item to a lazy list scope, chosen by mode. Mode 0 adds LazyItemContent mode 0. Any
 * other value adds LazyItemContent mode 1. Both branches pass the same state and each uses its own
 * block constant.
 */
package listcontent

import app.db.migration.DelegateHolder
import lambda.ComposableBlock
import app.flow.LayoutModifiers
import lazy.ListScope

class LazyColumnContent(
    val state: DelegateHolder,
    val mode: Int
) : (ListScope) -> Unit {

    override fun invoke(scope: ListScope) {
        when (mode) {
            0 -> {
                val lazyItemContent1 = LazyItemContent(state, 0)
                LayoutModifiers.item(scope, ComposableBlock(2118174998, lazyItemContent1, true))
            }
            else -> {
                val lazyItemContent2 = LazyItemContent(state, 1)
                LayoutModifiers.item(scope, ComposableBlock(564753406, lazyItemContent2, true))
            }
        }
    }
}
