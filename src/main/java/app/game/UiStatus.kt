package app.game

/** State of an on-screen key: HighLight while its action (e.g. the tip) is running. */
enum class UiStatus {
    Normal,
    HighLight,
}
