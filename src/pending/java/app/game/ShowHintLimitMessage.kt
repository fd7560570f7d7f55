/*
 * Handles a hint request: it dismisses a visible snackbar, or else checks points against the word
 * source's type index and either raises the hint flag or shows a limit message.
 */
package app.game

import com.dradenex.word.GuessWordActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ShowHintLimitMessage(
    private val messager: SnackbarHostState,
    private val act: GuessWordActivity,
    private val wordHintSource: GameMode,
    private val messageFormat: Ref.ObjectRef<String>,
    private val uiState: KeyData,
    private val hintFlag: MutableState<Boolean>
){
    suspend fun invokeSuspend(){
        // a visible message is only dismissed
        if (messager.currentSnackbarData != null) {
            messager.currentSnackbarData?.dismiss()
            uiState.state.value = UiStatus.Normal
            return
        }
        // Points below the type index raise hintFlag; equal or higher points show the message
        // instead.
        val mode = (act.viewModel.stats.points.value as Number).toInt()
        if (mode < WordLists.getTypeIndex(wordHintSource))
            hintFlag.value = true
        else
            messager.showSnackbar(String.format(messageFormat.element, WordLists.getTypeIndex(wordHintSource)))

        // showSnackbar suspends until the message is dismissed, so the state returns to Normal
        // only after that.
        uiState.state.value = UiStatus.Normal
    }
}
