/*
 * Sends a palette context-menu click to the adapter's owner as a MultiAdapter, along with the
 * row's current adapter position and the clicked item.
 */
package palette

import android.view.MenuItem
import app.ui.MultiAdapter

/**
 * Handles clicked menu item in the context menu
 */
class MenuItemClickHandler(private val adapter: ItemListAdapter, private val holder: ColorViewHolder, private val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (kind) {
            // Each action makes the same call, so the receiver must tell copy, change and delete
            // apart by menuItem. A null owner makes this do nothing, and an unbound holder reports
            // position -1.
            COPY -> (adapter.owner as MultiAdapter?)?.onPaletteMenuItem(holder.bindingAdapterPosition, menuItem)
            CHANGE -> (adapter.owner as MultiAdapter?)?.onPaletteMenuItem(holder.bindingAdapterPosition, menuItem)
            else -> (adapter.owner as MultiAdapter?)?.onPaletteMenuItem(holder.bindingAdapterPosition, menuItem)
        }
        // Returning true marks the click as handled.
        return true
    }

    companion object {
        const val COPY = 0
        const val CHANGE = 1
        const val DELETE = 2
    }
}
