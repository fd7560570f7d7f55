package app.brush

import androidx.fragment.app.Fragment
import canvas.Brush
import com.dradenex.ixvetix.R
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * With kind 0 the fragment must be an EraserSettingsFragment; any other kind needs a FragmentHost.
 * A mismatch throws ClassCastException.
 */
class ToolSelectionListener(private val fragment: Fragment, private val kind: Int) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup?, optionId: Int, wasChecked: Boolean) {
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
                        position = BrushFactory(eraser.resources).createBrush(BrushType.HardEraser)
                    }
                    else {
                        position = BrushFactory(eraser.resources).createBrush(BrushType.SoftEraser)
                    }
                    // The seek bars follow the new brush's defaults. Size is clamped at 0, and
                    // opacity is scaled by 100 and truncated, e.g. 0.355 becomes 35.
                    (eraser.binding!!.sHardnessVal as android.widget.SeekBar).progress = Math.max(position.size(), 0)
                    (eraser.binding!!.sOpacityVal as android.widget.SeekBar).progress = (position.opacity * 100).toInt()
                    eraser.viewModel.selectedColorPreview.setValue(position)
                }

                // Other kinds served the older brush panel (FragmentHost with btn_pencil and
                // btn_cursive_pen); BrushSettingsFragment now sets its brush itself. Disabled.
                else -> {}
/*
                else -> {

                    val strokeFragment = fragment as FragmentHost
                    if (!wasChecked) {
                        return
                    }

                    val position: Brush

                    // btn_pencil maps to Pen and btn_cursive_pen to Pencil. Any other id falls
                    // through to Marker.
                    if (optionId == R.id.btn_pencil) {
                        position = BrushFactory(strokeFragment.resources).createBrush(BrushType.Pen)
                    }
                    else if (optionId == R.id.btn_cursive_pen) {
                        position = BrushFactory(strokeFragment.resources).createBrush(BrushType.Pencil)
                    }
                    else {
                        position = BrushFactory(strokeFragment.resources).createBrush(BrushType.Marker)
                    }
                    strokeFragment.binding!!.extra.progress = Math.max(position.size(), 0)
                    strokeFragment.binding!!.quaternary.progress = (position.opacity * 100).toInt()

                    strokeFragment.viewModel.selectedColorPreview.k(position)
                }
*/
            }
    }
}
