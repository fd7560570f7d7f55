package app.game

/** Word length of the word game. */
enum class GameMode(val length: Int) {
    Letter5(5),
    Letter6(6),
    Letter7(7),
}
