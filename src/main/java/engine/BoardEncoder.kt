package engine

import board.BoardCell

/** Writes a board in the string form [BoardParser] reads. */
class BoardEncoder {
    fun encode(board: List<List<BoardCell>>): String = buildString {
        board.forEach { row -> row.forEach { append(Character.forDigit(it.value, 13).uppercaseChar()) } }
    }
}
