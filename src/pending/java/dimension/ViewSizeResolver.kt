package dimension

import android.widget.ImageView
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ViewSizeResolver(
    private val view: ImageView,
    private val subtractPadding: Boolean,
) : Resolver {

    // Uses the current size if known, otherwise waits for the next pre-draw pass.
    override suspend fun size(): Size2 = com.mbridge.msdk.dycreator.baseview.a_2.c(this) ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver
        val preDrawListener = PreDrawWaiter(this, viewTreeObserver, continuation)

        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        continuation.invokeOnCancellation {
            // A ViewTreeObserver throws once it is no longer alive, so removal falls back to the
            // view's current observer.
            val observer = if (viewTreeObserver.isAlive) viewTreeObserver else view.viewTreeObserver
            observer.removeOnPreDrawListener(preDrawListener)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality depends on both the view and the padding flag; hashCode combines the same two
        // fields.
        return this === other || (other is ViewSizeResolver && view == other.view && subtractPadding == other.subtractPadding)
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
