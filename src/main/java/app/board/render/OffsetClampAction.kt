package app.board.render

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * Applies a pan/zoom gesture to the board: the zoom stays within 1..3 and the
 * offset is kept inside the board bounds on both axes.
 */
class OffsetClampAction(private val enabled: Boolean,
                        private val bounds: Ref.FloatRef,
                        private val scale: MutableFloatState,
                        private val offsetState: MutableState<Offset>
) : Function4<Offset, Offset, Float, Float, Unit> {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        if (enabled) {
            // Captured before the update, because the offset formula needs both the old and the
            // new scale.
            val oldScale = scale.floatValue
            // Zoom factors multiply. At scale 2.5, a pinch of 1.5 gives 3.75, which is stored as
            // 3.
            val newScale = (scale.floatValue * zoom).coerceIn(1.0f..3.0f)
            // Keep the centroid fixed while zooming, then apply the pan
            offsetState.value = (offsetState.value + centroid / oldScale) - (centroid / newScale + pan / oldScale)
            // Written before the clamps below, which divide by the new scale.
            scale.floatValue = newScale
            // The visible span is bounds / scale, so x stays in 0..bounds - bounds/scale. With
            // bounds 900 at scale 3 that is 0..600; at scale 1 only 0 fits.
            if (offsetState.value.x < 0.0f) {
                offsetState.value = Offset(0.0f, offsetState.value.y)
            } else if (bounds.element - offsetState.value.x < bounds.element / scale.floatValue) {
                offsetState.value = offsetState.value.copy(x = bounds.element - bounds.element / scale.floatValue)
            }
            if (offsetState.value.y < 0.0f) {
                offsetState.value = Offset(offsetState.value.x, 0.0f)
            } else if (bounds.element - offsetState.value.y < bounds.element / scale.floatValue) {
                offsetState.value = offsetState.value.copy(y = bounds.element - bounds.element / scale.floatValue)
            }
        }
    }
}
