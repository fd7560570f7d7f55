package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * One class in several roles, chosen by kind:
 * - 14: view binding of the beans store (activity_purchase): first = root CoordinatorLayout,
 *   second = the product list (recycler_view), third = toolbar;
 * - 16: view binding of the category page (fragment_category): first = root LinearLayoutCompat,
 *   second = the empty-list text, third = the picture list;
 * - 5: the palette picker's change listener: adapter = the palette adapter, viewHolder = the row.
 */
class ColorPickerHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : ViewBinding {

    /** Palette listener role (kind 5): the adapter and row the picker belongs to. */
    constructor(kind: Int, adapter: Any?, viewHolder: Any?, selected: Boolean) : this(adapter, viewHolder, selected, kind)

    val adapter: Any? get() = first
    val viewHolder: Any? get() = second

    /** The list of either binding role. */
    val recyclerView: RecyclerView
        get() = (if (kind == 14) second else third) as RecyclerView

    override fun getRoot(): View = first as View
}
