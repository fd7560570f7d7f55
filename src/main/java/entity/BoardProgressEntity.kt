package entity

/** Row of the `saved_game` table: the progress of one board. [timer] holds nanoseconds. */
data class BoardProgressEntity(
    @JvmField val boardUid: Long,
    @JvmField val currentBoard: String,
    @JvmField val notes: String,
    @JvmField val timer: Long,
    @JvmField val completed: Boolean = false,
    @JvmField val giveUp: Boolean = false,
    @JvmField val mistakes: Int = 0,
    @JvmField val canContinue: Boolean = true,
    @JvmField val lastPlayed: Long? = null,
    @JvmField val startedAt: Long? = null,
    @JvmField val finishedAt: Long? = null,
) {
    val board: String get() = currentBoard
    val elapsedNanos: Long get() = timer
}
