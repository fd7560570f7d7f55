package app.drawing

import android.graphics.Bitmap
import app.model.Layer
import app.model.LayerEditAction

/** Told by DrawingView when a layer's pixels change and when the layer list changes. */
interface LayerChangeListener {
    /** action is null when the change is not an undoable pixel edit (e.g. a merge). */
    fun onLayerBitmapChanged(layerId: Int, bitmap: Bitmap, action: LayerEditAction?)

    fun onLayersChanged(layers: List<Layer>)
}
