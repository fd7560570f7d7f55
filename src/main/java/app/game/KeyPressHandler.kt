package app.game

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles presses on the on-screen keyboard.
 */
class KeyPressHandler(
    @JvmField val fragment: GameFragment,

    @JvmField val coroutineScope: CoroutineScope,

    @JvmField val scrollState: ScrollState,

    @JvmField val scrollDivider: Float,

    @JvmField val hostState: SnackbarHostState,
) : (KeyData) -> Unit {
    override fun invoke(keyData: KeyData) {
        // The row is read before this key is applied, so the scroll reacts to a row change made by
        // an earlier press.
        val currentRow = fragment.viewModel.state.currentRow
        // scroll to the new row once the row has changed
        if (currentRow > 0 && fragment.lastRows != fragment.viewModel.state.currentRow) {
            // Recording the row before launching keeps later presses on the same row from starting
            // another scroll.
            fragment.lastRows = fragment.viewModel.state.currentRow
            coroutineScope.launch {
                animateScrollCoroutine(scrollState, scrollDivider, fragment)
            }
        }

        when (keyData.key) {
            "Submit" -> {
                // Submit starts the success flow only when submitGuess() ends the game. The flow itself
                // checks again after its delay.
                if (fragment.viewModel.submitGuess()) {
                    coroutineScope.launch {
                        guessWordSuccessCoroutine(fragment)
                    }
                }
            }
            "Backspace" -> {
                fragment.viewModel.deleteLetter()
            }
            "TIP" -> {
                // Tips are allowed only while a row is left and the game is unfinished.
                if (fragment.viewModel.state.currentRow < fragment.viewModel.maxAttempts.value && !fragment.viewModel.state.isFinished.value) {
                    coroutineScope.launch {
                        tipCoroutine(hostState, fragment, keyData)
                    }
                }
            }
            else -> {
                // Any other key is a letter. Extended keys go through their own add path.
                if (keyData.isExtend) {
                    fragment.viewModel.setPreviousLetter(keyData.key)
                } else {
                    fragment.viewModel.typeLetter(keyData.key)
                }
            }
        }
    }
}
