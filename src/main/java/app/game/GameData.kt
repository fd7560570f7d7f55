/*
 * Holds a game's mutable progress: cursor position, attempts, target word, language, start time
 * and tips.
 */
package app.game

data class GameData(
    var row: Int,
    var column: Int,
    var attemptWords: List<AttemptWord>,
    var targetWord: String,
    var language: Language,
    var startTime: Long,
    var currentTip: String?,
    var useTips: Int,
    var totalRows: Int
)
