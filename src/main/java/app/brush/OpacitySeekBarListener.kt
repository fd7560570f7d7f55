package app.brush

import android.widget.SeekBar

/** Opacity bar of the selection panel: progress 0..100 is posted as the placed object's opacity. */
class OpacitySeekBarListener(val fragment: OpacityFragment, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.viewModel.opacity.value = progress / 100f
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
