package app.game

/** How long PageLoader shows a page message: Short 1500 ms, Long 2500 ms. */
enum class PageTimeout {
    Short,
    Long
}
