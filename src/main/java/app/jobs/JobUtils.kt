package app.jobs

object JobUtils {
    /**
     * One past the largest mask of [flags] one-bit flags (2^flags), so flagCap(n) - 1 has all n
     * bits set: the collected-cards mask once every card is owned.
     */
    @JvmStatic
    fun flagCap(flags: Int): Int = 1 shl flags
}
