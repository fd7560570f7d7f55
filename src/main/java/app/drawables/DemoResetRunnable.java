/*
 * Restarts DemoView's demo loop after a delay posted by DemoAnimatorListener. Every mode does the
 * same work: unless animationCancelled is set, it resets the view matrix before calling
 * startAnimation.
 */
package app.drawables;

import com.dradenex.ixvetix.ui.view.DemoView;

public final class DemoResetRunnable implements Runnable {
    public final int mode;
    public final DemoView view;

    public DemoResetRunnable(DemoView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                // The check happens when the runnable fires rather than when it is posted, so a
                // cancel during the delay still stops the restart.
                if (!this.view.animationCancelled) {
                    this.view.matrix.reset();
                    this.view.startAnimation();
                    break;
                }
                break;

            case 1:
                if (!this.view.animationCancelled) {
                    this.view.matrix.reset();
                    this.view.startAnimation();
                    break;
                }
                break;

            default:
                if (!this.view.animationCancelled) {
                    this.view.matrix.reset();
                    this.view.startAnimation();
                    break;
                }
                break;
        }
    }
}
