/*
 * Runs one of three layer actions picked by mode, with both arguments cast to the types that
 * action needs. Mode 0 merges two layers into a new one and records it for undo; mode 1 sets a
 * layer's visibility and redraws; any other mode sets its selected flag. The last two pass the
 * drawing view's own modified layer list to every layer listener.
 */
package app.canvas.layers

import app.undo.pushUndo
import canvasui.HistoryUi
import app.model.Layer
import app.model.LayerMergeAction
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView

internal class LayerActionHandler(
    private val activity: CanvasActivity,
    private val mode: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                val layerA = p1 as Layer
                val layerB = p2 as Layer
                val dv = activity.binding.drawingView as DrawingView

                // The id is taken before merging so the same id goes into the merge action on the
                // undo stack.
                val newId = dv.getNewLayerId()
                dv.mergeLayers(newId, layerA.id, layerB.id)

                val action = LayerMergeAction(newId, layerA.id, layerB.id)
                activity.viewModel.undoStack.pushUndo(action)
                activity.viewModel.redoStack.clear()
                HistoryUi.update(activity)
            }

            1 -> {
                val layer = p1 as Layer
                val visible = p2 as Boolean
                val dv = activity.binding.drawingView as DrawingView
                val layers = dv.layers

                // Every layer with a matching id is updated, not just the first.
                for (l in layers) {
                    if (l.id == layer.id) l.visible = visible
                }

                dv.invalidate()
                for (cb in dv.layerListeners) {
                    cb.onLayersChanged(layers)
                }
            }

            else -> {
                val layer = p1 as Layer
                val selected = p2 as Boolean
                val dv = activity.binding.drawingView as DrawingView
                val layers = dv.layers

                for (l in layers) {
                    if (l.id == layer.id) l.selected = selected
                }

                for (cb in dv.layerListeners) {
                    cb.onLayersChanged(layers)
                }
            }
        }
    }
}
