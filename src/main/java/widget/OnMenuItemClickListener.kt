package widget

/** The popup-menu item listener that PopupMenuHelper takes (appcompat's PopupMenu listener). */
typealias OnMenuItemClickListener = androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
