package app.game

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

internal suspend fun submitCoroutine(attempt: AttemptWord, messageHost: SnackbarHostState, word: String) {
    // Shows the word once, then clears the flag after showSnackbar returns so it isn't repeated.
    if (attempt.showError.value) {
        val duration = SnackbarDuration.Short
        messageHost.showSnackbar(word, duration = duration)
        attempt.showError.value = false

    }
}
