package board

/** One sudoku cell. [col] is the same index as [column]. */
data class BoardCell @JvmOverloads constructor(
    @JvmField var row: Int,
    @JvmField var column: Int,
    @JvmField var value: Int = 0,
    @JvmField var isGiven: Boolean = false,
    @JvmField var isError: Boolean = false,
    @JvmField var isLocked: Boolean = false,
) {
    val col: Int get() = column

    fun copyOf(): BoardCell = copy()
}
