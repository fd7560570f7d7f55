package mapping

import puzzle.GameDifficulty
import puzzle.GameVariant

/**
 * Room type converters of the sudoku tables: enums are stored as their ordinal.
 */
class Converters(val id: Int) {
    companion object {
        @JvmStatic
        fun fromDifficulty(difficulty: GameDifficulty): Long = difficulty.ordinal.toLong()

        @JvmStatic
        fun fromBoardType(type: GameVariant): Long = type.ordinal.toLong()
    }
}
