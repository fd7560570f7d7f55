/*
 * Copies the saved game held in the reference into the view model. It sets the cursor position,
 * grows the attempt rows to match the saved word count and copies each word into its row. It then
 * copies the target word, language, start time, tip counters and attempt limit, and decides
 * whether input stays blocked.
 */
package app.game

import android.util.Log
import app.game.GameData
import app.game.GameViewModel2
import kotlin.jvm.internal.Ref

class GameProvider(private val viewModel: GameViewModel2,
                   private val ref: Ref.ObjectRef<GameData>) {

    fun sync() {
        val data = ref.element
        viewModel.state.currentRow = data.row
        viewModel.state.currentColumn = data.column

        val dataWords = data.attemptWords
        // If there are 6 saved words and 4 rows, the count is 2, so the range 0..1 appends two new
        // rows of slots for the current mode; a zero or negative count adds nothing.
        val needAddCount = dataWords.size - viewModel.state.attemptRows.value.size
        if(needAddCount > 0){
            (0..dataWords.size - viewModel.state.attemptRows.value.size - 1).forEach { idx ->
                viewModel.state.attemptRows.value += WordLists.createSlots(viewModel.mode)
            }
        }

        // Rows past the last saved word are left as they are rather than cleared, so a row only
        // changes when saved data exists for it.
        for (i in viewModel.state.attemptRows.value.indices) {
            val attemptLine = viewModel.state.attemptRows.value[i]
            if(i < dataWords.size){
                val word = dataWords[i]
                attemptLine.copyFrom(word)
            }
        }

        viewModel.state.targetWord.value = data.targetWord
        viewModel.state.language.value = data.language
        viewModel.state.startTime.value = data.startTime

        viewModel.state.usedTips.value = data.currentTip
        viewModel.state.maxTips.value = data.useTips
        // The attempt limit must be set before the check below, because that check compares the
        // current row against it.
        viewModel.maxAttempts.value = data.totalRows

        // No more input once the row is full or all attempts are used
        if (viewModel.state.currentColumn >= 5 || viewModel.state.currentRow >= viewModel.maxAttempts.value) {
            viewModel.state.isBusy.value = true
        } else {
            viewModel.state.isBusy.value = false
        }

        Log.d(
            "main", "gameMode=${viewModel.mode}" +
                "----language=${viewModel.state.language.value}" +
                "----targetWord=${viewModel.state.targetWord.value}"
        )
    }
}
