package app.brush

import android.widget.SeekBar

/**
 * Seek bar of the text tool. Kind 1, the opacity bar: progress 0..100 is posted as the text
 * opacity fraction (e.g. 75 gives 0.75), which the canvas applies to the text preview.
 */
class SeekBarChangeListener(val fragment: TextToolFragment, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (kind == 1) fragment.viewModel.zoomLevel.value = progress / 100f
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
