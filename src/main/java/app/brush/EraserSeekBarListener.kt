package app.brush

import android.widget.SeekBar

/** Eraser panel bars: kind 0 sets the eraser size, kind 1 its opacity (progress / 100). */
class EraserSeekBarListener(val fragment: EraserSettingsFragment, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (kind == 0) fragment.viewModel.updateBrushSize(progress) else fragment.viewModel.updateBrushOpacity(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
