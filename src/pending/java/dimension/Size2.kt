package dimension

import app.util.AppHelper

/**
 * Data class, so equality and hashCode compare width and height; toString prints with the name
 * "Size".
 */
data class Size2(
    @JvmField val width: AppHelper,
    @JvmField val height: AppHelper,
) {

    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val ORIGINAL = Size2(width = DimensionUndefined, height = DimensionUndefined)
    }
}
