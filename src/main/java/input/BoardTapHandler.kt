package input

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import board.BoardCell
import kotlin.math.floor

/**
 * A tap on the board: the tap position is taken back through the zoom and pan (offset) to board
 * pixels, and the cell under it goes to onClick. Positions past the edge pick the nearest cell.
 */
class BoardTapHandler(
    private val board: List<List<BoardCell>>,
    private val onClick: (BoardCell) -> Unit,
    private val cellSize: FloatState,
    private val offset: State<*>,
    private val zoom: FloatState,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        val total = position / zoom.floatValue + (offset.value as Offset)
        val row = floor(total.y / cellSize.floatValue).toInt().coerceIn(board.indices)
        val column = floor(total.x / cellSize.floatValue).toInt().coerceIn(board.indices)
        onClick(board[row][column])
    }
}
