package app.ui.listeners
// Item clicks of the palette pager's popup (menu_palette): edit or delete the palette on the given page.

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.brush.ToolPagerFragment
import com.dradenex.ixvetix.R
import palette.PixelEditorDialog

class PageMenuListener(private val fragment: ToolPagerFragment, private val position: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // The editor opens only when the palette screen has a picture key.
            R.id.action_palette_edit -> fragment.viewModel.pictureKey?.let {
                PixelEditorDialog().run {
                    arguments = Bundle().apply {
                        putString("wid", it)
                        putInt("position", position)
                    }
                    show(fragment.childFragmentManager, "PaletteListDialog")
                }
            }
            R.id.action_palette_delete -> fragment.viewModel.removeLayer(position)
            else -> return false
        }
        return true
    }
}
