package board

/** A pencil mark: [value] noted in the cell at [row], [col]. */
data class CellNote(
    val row: Int,
    val col: Int,
    val value: Int,
)

typealias Note = CellNote
