/*
 * Returns its stored Size2 as a Coil Size; resolvers holding equal sizes compare and hash alike.
 */
package dimension

import coil.size.Size

internal class FixedSizeResolver(private val size: Size2) : Resolver {

    override suspend fun size() = Size(size.width, size.height)

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FixedSizeResolver && size == other.size)
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
