package collections

/**
 * Small picks from collections used by the game screen's tools.
 */
object CollectionUtils {
    /** A random element, or null when the collection is empty. */
    @JvmStatic
    fun <T> randomItem(items: Collection<T>): T? = items.randomOrNull()

    /** The last element in iteration order, or null when the collection is empty. */
    @JvmStatic
    fun <T> lastItem(items: Collection<T>): T? = items.lastOrNull()

    @JvmStatic
    fun <T> lastOrNull(items: List<T>): T? = items.lastOrNull()

    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()
}
