package menu

/** The popup-menu item listener that PopupMenuHelper takes (appcompat's PopupMenu listener). */
typealias MenuItemClickListener = androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
