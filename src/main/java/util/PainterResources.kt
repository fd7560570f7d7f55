package util

import board.BoardCell

object PainterResources {
    /** "R3C5"-style label of a cell, counting rows and columns from 1. */
    fun cellLabel(cell: BoardCell): String = "R${cell.row + 1}C${cell.column + 1}"
}
