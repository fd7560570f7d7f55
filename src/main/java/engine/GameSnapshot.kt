package engine

import board.BoardCell
import board.CellNote

/** A board with its notes, as kept in the undo history. */
class GameSnapshot(
    val board: List<List<BoardCell>>,
    val notes: List<CellNote>,
)
