/*
 * Inflates the brush panel layout and bundles its root with the size and opacity seek bars, the
 * toggle group and the colour ball, each looked up by id under the root.
 */
package app.brush

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.colorpick.ColorBallView
import com.google.android.material.button.MaterialButtonToggleGroup

/** Views of R.layout.fragment_pixel_brush (brush panel). */
class PixelBrushBinding(
    val root: View,
    val brushSizeSeekBar: SeekBar,
    val opacotySeekBar: SeekBar,
    val toggleGroup: MaterialButtonToggleGroup,
    val colorBall: ColorBallView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): PixelBrushBinding {
            // With attach true the inflater adds the layout to parent and returns parent instead
            // of the layout root, so the lookups below then search under parent.
            val root = inflater.inflate(R.layout.fragment_pixel_brush, parent, attach)
            return PixelBrushBinding(
                root,
                root.findViewById(R.id.brushSizeSeekBar),
                root.findViewById(R.id.opacotySeekBar),
                root.findViewById(R.id.toggleGroup),
                root.findViewById(R.id.colorBall)
            )
        }
    }
}
