package menus

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.layers.ItemHolder
import app.layers.LayerListAdapter
import app.layers.refreshLayerList
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView

/**
 * The popup of a layer row in the canvas screen (menu_layer, kind 13): "move up" swaps the row's
 * layer with the one above it.
 */
class LayerMenuListener(
    val adapter: LayerListAdapter,
    val holder: ItemHolder,
    val context: Context,
    val kind: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val position = holder.bindingAdapterPosition
        // The top row has no layer above it.
        if (item.itemId != R.id.action_layer_move_up || position <= 0) return false
        val activity = context as CanvasActivity
        (activity.binding.drawingView as DrawingView)
            .swapLayers(adapter.currentList[position].id, adapter.currentList[position - 1].id)
        refreshLayerList(activity)
        return true
    }
}
