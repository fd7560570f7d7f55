package drawables

/**
 * The name shown for each palette slot: the number the board draws in that colour's cells
 * (slot 0 is "1"). Covers the largest palette the quantizer makes (256 colours).
 */
object ColorNames {
    @JvmField
    val NAMES: Array<String> = (1..256).map { it.toString() }.toTypedArray()
}
