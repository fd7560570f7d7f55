/*
 * Checks one cell against the rest of a board, using the variant's size and box shape, so any
 * board size with rectangular boxes is handled.
 */
package engine

import board.BoardCell
import puzzle.GameVariant

/** Checks a cell against the sudoku rules: no equal value in its row, column or box. */
class SudokuValidator {
    fun isValid(board: List<List<BoardCell>>, cell: BoardCell, variant: GameVariant): Boolean {
        // Zero is an empty cell, which never conflicts.
        if (cell.value == 0) return true
        val size = variant.size
        for (i in 0 until size) {
            if (i != cell.column && board[cell.row][i].value == cell.value) return false
            if (i != cell.row && board[i][cell.column].value == cell.value) return false
        }
        // Rounds down to the box's first row and column: with 2x3 boxes, row 5 and column 4 give a
        // box starting at row 4, column 3.
        val boxRow = cell.row - cell.row % variant.boxRows
        val boxCol = cell.column - cell.column % variant.boxCols
        for (r in boxRow until boxRow + variant.boxRows) {
            for (c in boxCol until boxCol + variant.boxCols) {
                if ((r != cell.row || c != cell.column) && board[r][c].value == cell.value) return false
            }
        }
        return true
    }
}
