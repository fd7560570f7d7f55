package app.brush

import androidx.appcompat.widget.AppCompatSeekBar
import app.model.BrushShape
import app.model.ShapeConfig
import com.google.android.material.tabs.TabLayout

// Tab listener; kind 0 switches the brush shape, other kinds forward the tab to a palette.
class ColorTabListener(
    val kind: Int,
    val first: Any,
    val second: Any,
) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * For palette kinds, a and b forward the same tab to onTabChosen. Kind 0 reacts only in b.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        when (kind) {
            0 -> {}
            // Palette kinds served PaletteDialogFragment, which no version here has; disabled.
            else -> {}
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                // A null tab falls back to key 0. A position missing from the map throws at the
                // !!.
                val position = if (tab != null) tab.position else 0
                val brushShape = (first as Map<*, *>)[position]!! as BrushShape
                val shapeConfig = ShapeConfig(brushShape)
                val c = second as PixelEditorFragment2
                (c.binding!!.quaternary as AppCompatSeekBar).progress = Math.max(shapeConfig.scaleX.toInt() - 1, 0)
                (c.binding!!.tertiary as AppCompatSeekBar).progress = (shapeConfig.scaleY * 100).toInt()
                c.getViewModel().statusMessage.value = shapeConfig
            }
            else -> {}
        }
    }

}
