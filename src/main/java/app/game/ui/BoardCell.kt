package app.game.ui

typealias BoardCell = board.BoardCell

/** A board cell as the board composable matches it by value. */
typealias CellValue = board.BoardCell
