package app.layers

import android.view.View
import app.model.Layer

/** Buttons of a layer row: kind 0 is the select button, any other kind the visibility toggle. */
class ProgressUpdateAdapter(val adapter: LayerListAdapter, val layer: Layer, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) adapter.onSelectClick(layer) else adapter.onVisibilityClick(layer)
    }
}
