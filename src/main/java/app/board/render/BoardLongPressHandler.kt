package app.board.render

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import board.BoardCell
import kotlin.math.floor

/**
 * A long press on the board, handled only while enabled: the cell under the press (found as
 * BoardTapHandler finds it) goes to onLongClick.
 */
class BoardLongPressHandler(
    private val enabled: Boolean,
    private val board: List<List<BoardCell>>,
    private val onLongClick: (BoardCell) -> Unit,
    private val cellSize: FloatState,
    private val offset: State<*>,
    private val zoom: FloatState,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        if (enabled) {
            val total = position / zoom.floatValue + (offset.value as Offset)
            val row = floor(total.y / cellSize.floatValue).toInt().coerceIn(board.indices)
            val column = floor(total.x / cellSize.floatValue).toInt().coerceIn(board.indices)
            onLongClick(board[row][column])
        }
    }
}
