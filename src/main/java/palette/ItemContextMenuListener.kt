/*
 * Builds the long-press menu for one palette row with copy, change and delete items. Each item
 * gets its own MenuItemClickHandler that carries the adapter, this row's holder and one action
 * constant.
 */
package palette

import android.view.ContextMenu
import android.view.View
import com.dradenex.ixvetix.R

class ItemContextMenuListener(private val menuItemInfo: CategoryItem, private val adapter: ItemListAdapter,
                              private val holder: ColorViewHolder) : View.OnCreateContextMenuListener {
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, contextMenuInfo: ContextMenu.ContextMenuInfo?) {
        // menu!! throws if the framework passes a null menu.
        with(menu!!) {
            clear()
            add(0, R.id.itemCopy, 1, R.string.menuCopy).setOnMenuItemClickListener(MenuItemClickHandler(adapter, holder, MenuItemClickHandler.COPY))
            // Change is enabled only for palette items whose name starts with "Custom": "Custom 2"
            // can be changed, "Basic" cannot.
            add(0, R.id.itemChange, 2, R.string.menuChange)
                    .setEnabled(menuItemInfo.name.startsWith("Custom"))
                    .setOnMenuItemClickListener(MenuItemClickHandler(adapter, holder, MenuItemClickHandler.CHANGE))
            add(0, R.id.itemDelete, 3, R.string.menuDelete)
                    .setOnMenuItemClickListener(MenuItemClickHandler(adapter, holder, MenuItemClickHandler.DELETE))
        }
    }
}
