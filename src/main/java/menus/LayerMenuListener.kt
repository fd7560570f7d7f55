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
 * The popup of a layer row in the canvas screen (menu_layer, kind 13): new, duplicate, merge down
 * and delete reach the adapter's slots with the row's layer; "move up" swaps the row's layer with
 * the one above it.
 */
class LayerMenuListener(
    val adapter: LayerListAdapter,
    val holder: ItemHolder,
    val context: Context,
    val kind: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val position = holder.bindingAdapterPosition
        val layers = adapter.currentList
        when (item.itemId) {
            R.id.action_layer_new -> adapter.onSelectClick(layers[position])
            R.id.action_layer_duplicate -> adapter.onVisibilityClick(layers[position])
            // The only layer stays: a canvas keeps at least one.
            R.id.action_layer_delete -> if (layers.size > 1) adapter.onMoveClick(layers[position]) else return false
            // The bottom row has no layer below it. The layer below comes first: the merge draws
            // it first, under the row's layer, and its undo puts it back beneath.
            R.id.action_layer_merge_down ->
                if (position < layers.size - 1) adapter.thumbnailSizer(layers[position + 1], layers[position]) else return false
            R.id.action_layer_move_up -> {
                // The top row has no layer above it.
                if (position <= 0) return false
                val activity = context as CanvasActivity
                (activity.binding.drawingView as DrawingView)
                    .swapLayers(layers[position].id, layers[position - 1].id)
                refreshLayerList(activity)
            }
            else -> return false
        }
        return true
    }
}
