/*
 * Serializes an enum entries list as only its enum class, then rebuilds the list from that class's
 * constants when read back.
 */
package enums

import java.io.Serializable

/**
 * Serialization wrapper that replaces [EnumEntriesList] during serialization.
 */
internal class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {

    /**
     * The array's component type is the enum class itself.
     */
    private val enumClass = entries::class.java.componentType!!

    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any = EnumEntriesList(enumClass.enumConstants!! as Array<Enum<*>>)
}
