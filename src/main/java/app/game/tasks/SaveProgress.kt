/*
 * Writes the current board and elapsed time back into the stored progress record, marking the game
 * as not completed and able to continue.
 */
package app.game.tasks

import com.dradenex.sudoku.ui.game.GameViewModel
import serializer.SnapshotSerializer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SaveProgress(private val model: GameViewModel) {

    suspend fun save() {
        val r = model.repository
        val e = model.boardEntity
        // When no progress is stored for this board id, nothing is saved.
        val entity = r.loadProgress(e.id) ?: return
        val ser = SnapshotSerializer()
        // Elapsed seconds are stored as nanoseconds, so 90 seconds becomes 90,000,000,000.
        val elapsed = model.elapsedSeconds.toDuration(DurationUnit.SECONDS)
        // Stores the current board snapshot.
        r.saveProgress(
            entity.copy(
                currentBoard = ser.serialize(model.currentBoard()),
                notes = "",
                timer = elapsed.inWholeNanoseconds,
                completed = false,
                canContinue = true,
                finishedAt = null,
                lastPlayed = System.currentTimeMillis()
            )
        )
    }
}
