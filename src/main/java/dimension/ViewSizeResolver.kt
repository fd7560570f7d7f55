/*
 * Finds the pixel size Coil should load into an ImageView, taken from the layout params or else
 * the laid-out size, optionally minus padding. size returns at once when both sides are known;
 * otherwise it registers a PreDrawWaiter on the view tree observer and suspends, removing the
 * listener again on cancellation.
 */
package dimension

import android.view.ViewGroup
import android.widget.ImageView
import coil.size.Dimension
import coil.size.Size
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ViewSizeResolver(
    @JvmField val view: ImageView,
    private val subtractPadding: Boolean,
) : Resolver {

    // Uses the current size if known, otherwise waits for the next pre-draw pass.
    override suspend fun size(): Size = currentSize() ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver
        val preDrawListener = PreDrawWaiter(this, viewTreeObserver, continuation)

        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        continuation.invokeOnCancellation {
            // A dead observer throws on removal, so the view's current observer is used instead.
            val observer = if (viewTreeObserver.isAlive) viewTreeObserver else view.viewTreeObserver
            observer.removeOnPreDrawListener(preDrawListener)
        }
    }

    // The size the view has now, or null while a side is still unknown (as in Coil's ViewSizeResolver).
    fun currentSize(): Size? {
        // Missing layout params count as -1, which is not WRAP_CONTENT, so the laid-out size
        // decides.
        val width = dimensionOf(view.layoutParams?.width ?: -1, view.width, if (subtractPadding) view.paddingLeft + view.paddingRight else 0) ?: return null
        val height = dimensionOf(view.layoutParams?.height ?: -1, view.height, if (subtractPadding) view.paddingTop + view.paddingBottom else 0) ?: return null
        return Size(width, height)
    }

    /**
     * Example: param 200 with padding 32 gives 168 px; MATCH_PARENT (-1) with width 300 gives 268
     * px; width 0 gives null; WRAP_CONTENT gives Undefined and ignores padding.
     */
    private fun dimensionOf(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Undefined
        val insetParamSize = paramSize - paddingSize
        if (insetParamSize > 0) return Dimension.Pixels(insetParamSize)
        val insetViewSize = viewSize - paddingSize
        if (insetViewSize > 0) return Dimension.Pixels(insetViewSize)
        return null
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ViewSizeResolver && view == other.view && subtractPadding == other.subtractPadding)
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
