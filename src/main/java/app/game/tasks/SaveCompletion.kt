/*
 * Marks the stored game as completed: it keeps the saved board, empties notes, zeroes the timer
 * and stamps lastPlayed with the current time.
 */
package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel
import kotlin.time.Duration

class SaveCompletion(private val model: GameViewModel) {

    suspend fun save() {
        val r = model.repository
        val e = model.boardEntity
        // When no progress is stored for this board id, nothing is saved.
        val entity = r.loadProgress(e.id) ?: return
        r.saveProgress(
            entity.copy(
                currentBoard = entity.currentBoard,
                notes = "",
                timer = Duration.ZERO.inWholeNanoseconds,
                completed = true,
                canContinue = false,
                finishedAt = null,
                lastPlayed = System.currentTimeMillis()
            )
        )
    }
}
