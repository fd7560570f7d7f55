package app.layers

import android.view.View
import app.model.Layer

/**
 * Buttons of a layer row: kind 0, the select button, turns the layer's selection to its opposite
 * (thumbnailCropper); any other kind, the visibility toggle, turns its visibility (thumbnailScaler).
 */
class ProgressUpdateAdapter(val adapter: LayerListAdapter, val layer: Layer, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) adapter.thumbnailCropper(layer, !layer.selected) else adapter.thumbnailScaler(layer, !layer.visible)
    }
}
