package serializer

import board.BoardCell
import engine.BoardEncoder

/** Board snapshots as stored in the saved game's current_board column. */
class SnapshotSerializer {
    fun serialize(board: List<List<BoardCell>>): String = BoardEncoder().encode(board)
}
