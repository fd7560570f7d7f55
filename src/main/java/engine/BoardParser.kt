package engine

import board.BoardCell
import puzzle.GameVariant

/**
 * Reads a board string, one character per cell in row-major order: '0' or [empty] is an empty
 * cell, '1'..'9' are digits and 'A', 'B', 'C' stand for 10, 11, 12.
 */
class BoardParser {
    fun parse(board: String, variant: GameVariant, empty: Char = '.'): List<List<BoardCell>> {
        val size = variant.size
        return List(size) { row ->
            List(size) { column ->
                val ch = board[row * size + column]
                val value = if (ch == empty || ch == '0') 0 else Character.digit(ch, 13)
                BoardCell(row, column, value)
            }
        }
    }
}
