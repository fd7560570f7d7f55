package app.game

/** Result colour of one letter tile after its row was submitted. */
enum class Color {
    Empty,
    Correct,
    Present,
    Absent,
}
