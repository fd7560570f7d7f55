package app.layers

import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView

/** Tells the layer listeners (list, label, saved order) the current layers and updates undo/redo. */
fun refreshLayerList(activity: CanvasActivity) {
    val view = activity.binding.drawingView as DrawingView
    view.layerListeners.forEach { it.onLayersChanged(view.layers) }
    canvasui.HistoryUi.update(activity)
}
