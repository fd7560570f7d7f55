package app.brush

import android.content.res.Resources
import canvas.Brush
import canvas.CircleTip
import canvas.EraserBrush
import canvas.SquareTip

/**
 * Default brush for each BrushType. Sizes are in canvas pixels (the size bars run 0..24),
 * opacity 0..1, spacing is the stamp distance as a fraction of the size.
 */
class BrushFactory(val resources: Resources) {

    fun createBrush(type: BrushType): Brush = when (type) {
        BrushType.Pen -> Brush(type, SquareTip, 1, 0.25f, 0f, 0f, 1f, false, SquareTip)
        BrushType.Pencil -> Brush(type, CircleTip, 2, 0.25f, 0f, 0f, 0.8f, false, CircleTip)
        BrushType.Marker -> Brush(type, CircleTip, 4, 0.25f, 0f, 0f, 0.5f, false, CircleTip)
        BrushType.HardEraser -> Brush(type, SquareTip, 2, 0.25f, 0f, 0f, 1f, true, EraserBrush)
        BrushType.SoftEraser -> Brush(type, CircleTip, 4, 0.25f, 0f, 0f, 0.5f, true, CircleTip)
    }
}
