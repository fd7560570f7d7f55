/*
 * Sets up tap detection on a pointer input scope and passes long presses and taps to handler
 * objects built from the board cells, the cell size, the note size and the gesture state.
 */
package app.board.render

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

import input.BoardTapHandler

import board.BoardCell

internal suspend fun renderBoardCoroutine(
    scope: PointerInputScope,
    showNotes: Boolean,
    currentBoard: List<List<BoardCell>>,
    currentValue: (BoardCell) -> Unit,
    cellSize: FloatState,
    gestureState: State<*>,
    noteSize: FloatState,
    currentNotes: (BoardCell) -> Unit,
) {
    // The long-press handler gets showNotes and the value callback, while the tap handler gets the
    // notes callback; both share the same board, sizes and gesture state.
    scope.detectTapGestures(
        onLongPress = BoardLongPressHandler(showNotes, currentBoard, currentValue, cellSize, gestureState, noteSize),
        onTap = BoardTapHandler(currentBoard, currentNotes, cellSize, gestureState, noteSize)
    )
}
