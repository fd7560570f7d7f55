/*
 * Width and height pair of Coil dimensions; ORIGINAL leaves both undefined.
 */
package dimension

import coil.size.Dimension

data class Size2(
    @JvmField val width: Dimension,
    @JvmField val height: Dimension,
) {

    /**
     * Prints the name Size, not Size2.
     */
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val ORIGINAL = Size2(width = Dimension.Undefined, height = Dimension.Undefined)
    }
}
