package drawables

/**
 * The thread code of each palette slot, as the protect-thread dialog shows it; it matches the
 * slot's number on the board and in ColorNames.
 */
object ThreadColors {
    @JvmField
    val codes: Array<String> = ColorNames.NAMES
}
