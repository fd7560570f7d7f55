/*
 * Wraps the board's pointer-input block in an object that captures its inputs at construction.
 * invoke forwards the scope and each captured value to renderBoardCoroutine and suspends until
 * that call returns.
 */
package app.board.render

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import board.BoardCell

/** The board's pointer input: taps go to onClick, long presses (while enabled) to onLongClick. */
class BoardTapHandler(
    private val enabled: Boolean,
    private val board: List<List<BoardCell>>,
    private val onClick: (BoardCell) -> Unit,
    private val zoom: FloatState,
    private val offset: State<*>,
    private val cellSize: FloatState,
    private val onLongClick: (BoardCell) -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // The arguments here come in a different order from the constructor's: onLongClick is
        // passed before onClick.
        renderBoardCoroutine(scope, enabled, board, onLongClick, cellSize, offset, zoom, onClick)
    }
}
