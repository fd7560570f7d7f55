/*
 * Keeps the layer list and history UI in step with layer events: bitmap edits can add an undo step
 * and refresh one row, and layer-list changes resubmit reversed copies and set the label.
 */
package app.canvas.layers

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatTextView
import app.drawing.LayerChangeListener
import app.layers.LayerListAdapter
import app.undo.pushUndo
import canvasui.HistoryUi
import app.model.Layer
import app.model.LayerEditAction
import com.dradenex.pixelart.activities.canvas.CanvasActivity

internal class CanvasLayerListener(
    private val adapter: LayerListAdapter,
    private val activity: CanvasActivity
) : LayerChangeListener {

    override fun onLayerBitmapChanged(layerId: Int, bitmap: Bitmap, action: LayerEditAction?) {
        // A null action leaves history untouched; otherwise the new step also empties the redo
        // stack.
        if (action != null) {
            activity.viewModel.undoStack.pushUndo(action)
            activity.viewModel.redoStack.clear()
            HistoryUi.update(activity)
        }
        // Looks the row up with a fresh Layer built from the id; -1 means no row matches and
        // nothing is refreshed.
        val idx = adapter.currentList.indexOf(Layer(layerId))
        if (idx != -1) adapter.notifyItemChanged(idx)
    }

    override fun onLayersChanged(layers: List<Layer>) {
        val mapped = mutableListOf<Layer>()
        for (l in layers) {
            // The label shows the selected layer's id.
            if (l.selected) {
                (activity.binding.layerLabel as AppCompatTextView?)?.text = "Layer " + l.id
            }
            // These are new objects, so items already handed to the adapter keep their flags when
            // the source layers change later.
            mapped.add(Layer(l.id).also {
                it.locked = l.locked
                it.selected = l.selected
                it.visible = l.visible
            })
        }
        // Inserting each item at index 0 reverses the order, e.g. ids 1, 2, 3 become 3, 2, 1.
        val reversed = ArrayList<Layer>(mapped.size)
        for (item in mapped) {
            reversed.add(0, item)
        }
        adapter.submitList(reversed)
    }
}
