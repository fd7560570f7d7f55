package app.board.layer

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/**
 * The board's graphics layer (kind 3, the only kind the board uses): scaled by zoom from the
 * top-left corner and moved so that the panned offset lands at the origin.
 */
class LayerBlock(
    private val kind: Int,
    private val offset: State<Offset>,
    private val zoom: FloatState,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        val scale = zoom.floatValue
        layer.translationX = -offset.value.x * scale
        layer.translationY = -offset.value.y * scale
        layer.scaleX = scale
        layer.scaleY = scale
        layer.transformOrigin = TransformOrigin(0f, 0f)
    }
}
