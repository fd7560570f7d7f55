package enums

import java.io.Serializable

/**
 * Wraps the enum's constants in ordinal order (a copy of the stdlib's EnumEntriesList, whose
 * kotlin.enums.EnumEntries is sealed and so not implemented here), so a constant's index equals its ordinal.
 */
internal class EnumEntriesList<T : Enum<*>>(private val entries: Array<out T>) :
    AbstractList<T>(), Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        val entries = entries
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Ordinal lookup avoids a scan. The equality check rejects a constant of another enum whose
     * ordinal happens to be in range.
     */
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        val entries = entries
        return ordinal in entries.indices && entries[ordinal] == element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        val entries = entries
        return if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Each constant occurs once, so its last index is its first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Only the enum class is serialized; the entries are rebuilt when read.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
