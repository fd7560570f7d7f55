/*
 * Gives Coil a square size whose side is the larger screen dimension from the context's display
 * metrics; resolvers with the same context are equal.
 */
package dimension

import android.content.Context
import coil.size.Dimension
import coil.size.Size

internal class ContextSizeResolver(
    private val context: Context
) : Resolver {

    override suspend fun size(): Size {
        val maxSize = run {
            val displayMetrics = context.resources.displayMetrics
            // A 1080 by 2400 screen yields 2400 by 2400.
            displayMetrics.widthPixels.coerceAtLeast(displayMetrics.heightPixels)
        }
        val dimension = Dimension.Pixels(maxSize)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ContextSizeResolver && context == other.context)
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
