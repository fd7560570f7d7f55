package app.game

import com.dradenex.word.GuessWordActivity
import kotlin.jvm.internal.Ref
import app.util.AppHelper

internal class ShowHintLimitMessage(
    private val messager: Q.G0_2,
    private val act: GuessWordActivity,
    private val wordHintSource: GameMode,
    private val messageFormat: Ref.ObjectRef<String>,
    private val uiState: KeyModel,
    private val hintFlag: T.Y_2<Boolean>
){
    suspend fun invokeSuspend(){
        // a visible message is only dismissed
        if (messager.currentSnackbarData != null) {
            messager.currentSnackbarData?.dismiss()
            uiState.status.value = UiStatus.Normal
            // Returning here means a tap while a message is showing never sets hintFlag.
            return
        }
        val mode = (act.viewModel.stats.points.value as Number).toInt()
        // Points below the type index set hintFlag; otherwise the message is formatted with that
        // index.
        if (mode < AppHelper.getTypeIndex(wordHintSource))
            hintFlag.value = true
        else
            messager.showSnackbar(String.format(messageFormat.element, AppHelper.getTypeIndex(wordHintSource)))

        // This runs only after showSnackbar returns, in both branches.
        uiState.status.value = UiStatus.Normal
    }
}
