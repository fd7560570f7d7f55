package app.game

internal suspend fun submitCoroutine(attempt: Attempt, messageHost: MessageHost, word: String) {
    // Shows the word once, then clears the flag after showMessage returns so it isn't repeated.
    if (attempt.showWarning.value) {
        val duration = MessageDuration.Short
        messageHost.showMessage(word, duration)
        attempt.showWarning.value = false

    }
}
