/*
 * Holds one stored puzzle; the getters below expose the same columns under the names other code
 * reads.
 */
package entity

import puzzle.GameDifficulty
import puzzle.GameVariant

/** Row of the `board` table. */
data class BoardEntity(
    @JvmField val uid: Long,
    @JvmField val initialBoard: String,
    @JvmField val solvedBoard: String,
    @JvmField val difficulty: GameDifficulty,
    @JvmField val type: GameVariant,
    @JvmField val folderId: Long? = null,
    @JvmField val killerCages: String? = null,
) {
    /**
     * Plain aliases: each returns its field directly, with nothing parsed.
     */
    val id: Long get() = uid
    val puzzle: String get() = initialBoard
    val solution: String get() = solvedBoard
    val cagesJson: String? get() = killerCages
}
