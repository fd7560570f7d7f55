package app.cage

import board.BoardCell
import puzzle.GameVariant

/** Cells of a solved board not yet put into a Killer cage, and their free orthogonal neighbours. */
class CageBuilder(board: List<List<BoardCell>>, private val variant: GameVariant) {
    private val cells = board
    val unassigned: MutableList<BoardCell> = board.flatten().toMutableList()

    fun neighborsOf(cell: BoardCell): List<BoardCell> {
        val size = variant.size
        return listOf(-1 to 0, 1 to 0, 0 to -1, 0 to 1)
            .map { (dr, dc) -> cell.row + dr to cell.column + dc }
            .filter { (r, c) -> r in 0 until size && c in 0 until size }
            .map { (r, c) -> cells[r][c] }
            .filter { it in unassigned }
    }
}
