package puzzle

import board.BoardCell

/** A Killer cage: its cells must sum to [sum]. */
data class Cage(
    val id: Int,
    val sum: Int,
    val cells: List<BoardCell>,
)
