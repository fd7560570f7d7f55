package app.game.tasks

import board.BoardCell

/** Orders cells row by row, then by column. */
object CellComparator : Comparator<BoardCell> {
    override fun compare(a: BoardCell, b: BoardCell): Int =
        if (a.row != b.row) a.row.compareTo(b.row) else a.column.compareTo(b.column)
}
