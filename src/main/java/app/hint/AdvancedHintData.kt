/*
 * Holds a title id, a text pair, a target BoardCell and help cells as value-compared data.
 */
package app.hint

import app.board.BoardCell

data class AdvancedHintData(
    val titleRes: Int,
    val textResWithArg: Pair<*, *>,
    val targetCell: BoardCell,
    val helpCells: List<Any?>,
)
