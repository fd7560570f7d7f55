package app.brush

import androidx.fragment.app.Fragment
import app.dispatch.TaggedDelegate2
import canvas.Brush
import com.dradenex.pixelart.R
import tools.BrushType
import widgets.ToolCheckedListener

/**
 * With kind 0 the fragment must be an EraserSettingsFragment; any other kind needs a FragmentHost.
 * A mismatch throws ClassCastException.
 */
class ToolSelectionListener(private val fragment: Fragment, private val kind: Int) : ToolCheckedListener {
    override fun onToolChecked(optionId: Int, wasChecked: Boolean) {
            when (kind) {
                0 -> {

                    val eraser: EraserSettingsFragment = fragment as EraserSettingsFragment
                    // Uncheck events are ignored, so only the newly checked option applies a
                    // brush.
                    if (!wasChecked) {
                        return
                    }

                    val position: Brush
                    if (optionId == R.id.btn_hard_eraser) {
                        position = TaggedDelegate2(eraser.resources, 2).createBrush(BrushType.HardEraser)
                    }
                    else {
                        position = TaggedDelegate2(eraser.resources, 2).createBrush(BrushType.SoftEraser)
                    }
                    // The seek bars follow the new brush's defaults. Size is clamped at 0, and
                    // opacity is scaled by 100 and truncated, e.g. 0.355 becomes 35.
                    eraser.binding!!.sizeSeekBar.progress = Math.max(position.size(), 0)
                    eraser.binding!!.opacitySeekBar.progress = (position.opacity * 100).toInt()
                    eraser.viewModel.selectedColorPreview.k(position)
                }

                else -> {

                    val strokeFragment = fragment as FragmentHost
                    if (!wasChecked) {
                        return
                    }

                    val position: Brush

                    // btn_pencil maps to Pen and btn_cursive_pen to Pencil. Any other id falls
                    // through to Marker.
                    if (optionId == R.id.btn_pencil) {
                        position = TaggedDelegate2(strokeFragment.resources, 2).createBrush(BrushType.Pen)
                    }
                    else if (optionId == R.id.btn_cursive_pen) {
                        position = TaggedDelegate2(strokeFragment.resources, 2).createBrush(BrushType.Pencil)
                    }
                    else {
                        position = TaggedDelegate2(strokeFragment.resources, 2).createBrush(BrushType.Marker)
                    }
                    strokeFragment.binding!!.extra.progress = Math.max(position.size(), 0)
                    strokeFragment.binding!!.quaternary.progress = (position.opacity * 100).toInt()

                    strokeFragment.viewModel.selectedColorPreview.k(position)
                }
            }
    }
}
