package app.board

/** The one sudoku cell class, under the name the hint code imports it by. */
typealias BoardCell = board.BoardCell
