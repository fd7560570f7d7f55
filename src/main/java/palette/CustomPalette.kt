package palette

/**
 * A named palette of 14 colour slots as shown in the palette pager and edited in
 * CustomPaletteFragment. -2 marks an empty slot.
 */
class CustomPalette(val name: String, val pixels: IntArray) {

    /** Built from a stored list; a missing list gives an empty palette. */
    constructor(name: String, colors: List<Int>?) : this(name, colors?.toIntArray() ?: IntArray(SLOTS) { EMPTY })

    /** The same array as pixels; edits write into the palette. */
    val colors: IntArray
        get() = pixels

    companion object {
        const val SLOTS = 14
        const val EMPTY = -2

        /** A new palette with every slot empty. */
        @JvmStatic
        fun create(): CustomPalette = CustomPalette("Custom", IntArray(SLOTS) { EMPTY })

        /** First page entry: plain black, white, greys and the basic hues. */
        @JvmStatic
        fun defaultPalette(): CustomPalette = CustomPalette(
            "Default",
            intArrayOf(
                -0x1000000, -0x1, -0x7f7f80, -0x3f3f40, -0x10000, -0x5b00, -0x100,
                -0xff0100, -0xff0001, -0xffff01, -0x7fff80, -0x3f35, -0x7ac6d4, -0xbfbfc0
            )
        )
    }
}

/** The editor's name for a named palette. */
typealias CategoryItem = CustomPalette
