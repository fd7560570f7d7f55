/*
 * Pre-draw listener that waits until ViewSizeResolver can report a size, then unregisters itself
 * and resumes the waiting coroutine with that size. Until currentSize() returns a value, each
 * pre-draw pass does nothing and leaves the listener registered.
 */
package dimension;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.CancellableContinuation;

public final class PreDrawWaiter implements ViewTreeObserver.OnPreDrawListener {
    public boolean done;
    public final CancellableContinuation continuation;
    public final ViewTreeObserver observer;
    public final ViewSizeResolver holder;

    public PreDrawWaiter(ViewSizeResolver viewSizeResolver,
                         ViewTreeObserver viewTreeObserver,
                         CancellableContinuation cancellableContinuation) {
        this.holder = viewSizeResolver;
        this.observer = viewTreeObserver;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final boolean onPreDraw() {
        ViewSizeResolver holder = this.holder;
        coil.size.Size size = holder.currentSize();
        if (size != null) {
            ViewTreeObserver viewTreeObserver = this.observer;
            // A dead ViewTreeObserver throws if used, so the listener is removed from the view's
            // current observer instead.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                holder.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            // Resume only once even if several pre-draw passes arrive
            if (!this.done) {
                this.done = true;
                this.continuation.resumeWith(size);
            }
        }
        // Returning true lets each frame draw normally; the listener never cancels drawing.
        return true;
    }
}
