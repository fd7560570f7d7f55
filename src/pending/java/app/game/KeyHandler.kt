/*
 * Sends each key press to the activity's game view model. A Submit that ends the game starts
 * delayedRefresh in the given scope, so endAttempt runs after a pause. TIP shows
 * ShowHintLimitMessage only while rows remain and the game is not finished. Backspace deletes, and
 * any other key is a letter that is typed or, for extended keys, written over the previous tile.
 */
package app.game

import androidx.compose.runtime.MutableState
import com.dradenex.word.GuessWordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import androidx.compose.material3.SnackbarHostState

/**
 * Implements the function type (KeyData) -> Unit, so an instance can be handed straight to the
 * keyboard as its click callback.
 */
class KeyHandler(
    private val activity: GuessWordActivity,
    private val scope: CoroutineScope,
    private val hintSource: SnackbarHostState,
    private val mode: GameMode,
    private val keyboardState: Ref.ObjectRef<String>,
    private val hintTile: MutableState<Boolean>
) : (KeyData) -> Unit {
    override fun invoke(keyData: KeyData) {
        activity.viewModel
        val key = keyData.key

        when(key) {
            "Submit" -> {
                val finished = activity.viewModel.submitGuess()
                if (finished) {
                    scope.launch {
                        delayedRefresh(activity)
                    }
                }
            }
            "Backspace" -> {
                activity.viewModel.deleteLetter()
            }
            "TIP" -> {
                if (activity.viewModel.state.currentRow < activity.viewModel.maxAttempts.value &&
                    !activity.viewModel.state.isFinished.value) {
                    scope.launch {
                        ShowHintLimitMessage(hintSource, activity, mode, keyboardState, keyData, hintTile).invokeSuspend()
                    }
                }
            }
            else -> {
                // Extended keys replace the letter before the cursor instead of adding a new one.
                if (keyData.isExtend) {
                    activity.viewModel.setPreviousLetter(key)
                } else {
                    activity.viewModel.typeLetter(key)
                }
            }
        }
    }
}
