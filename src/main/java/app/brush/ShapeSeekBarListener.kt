package app.brush

import android.widget.SeekBar

/**
 * Seek bars of the shape panel. Kind 0 (size bar) sets the stroke width, scaleX = progress + 1;
 * kind 1 (fill bar) sets the alpha fraction, scaleY = progress / 100. The changed config is set
 * back into the view model so the canvas picks it up.
 */
class ShapeSeekBarListener(val fragment: PixelEditorFragment2, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val config = fragment.getViewModel().statusMessage.value ?: return
        if (kind == 0) config.scaleX = (progress + 1).toFloat() else config.scaleY = progress / 100f
        fragment.getViewModel().statusMessage.value = config
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
