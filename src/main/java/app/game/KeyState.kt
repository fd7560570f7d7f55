package app.game

/** Colour of a keyboard key after the guesses so far (GuessWordState.letterStates). */
enum class KeyState {
    Normal,
    Yellow,
    Green,
    Gray,
}
