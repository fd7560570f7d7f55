package app.brush

/** Host of the tool panels that can show the colour (palette) picker. */
interface PixelColorPickActivity {
    fun openColorPick()
}
