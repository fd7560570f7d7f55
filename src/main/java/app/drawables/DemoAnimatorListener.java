/*
 * Drives DemoView's looping demo as a chain of animation steps, where mode selects which step this
 * listener follows. When mode 3 or any other non-0/1/2 mode ends, it builds the next
 * ValueAnimator, stores it in view.animator and attaches a new listener with the next mode. When
 * modes 0, 1 or 2 end, it posts a DemoResetRunnable that resets the matrix and restarts the demo.
 * Start callbacks prepare the view for their step. Example: mode 3 ends in view mode 6, starts a
 * step followed by mode 2, and then a reset comes 1000 ms later.
 */
package app.drawables;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.dradenex.ixvetix.ui.view.DemoView;
import drawables.AnimationUpdateListener;

public final class DemoAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final DemoView view;

    public DemoAnimatorListener(DemoView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * No mode reacts to repeats or cancels. A cancelled chain is stopped by the animationCancelled
     * checks, not here.
     */
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                // Hides the overlay when this step begins.
                this.view.overlayAlpha = 0;
                return;

            case 1:
                // Removes the hint drawable from the highlights, repaints only its old bounds and
                // detaches its callback, so the dropped drawable no longer invalidates the view.
                // It also clears the field so this runs at most once per hint.
                DemoView demoView = this.view;
                Drawable drawable = demoView.hintDrawable;
                if (drawable != null) {
                    demoView.getHighlights().remove(drawable);
                    demoView.invalidate(drawable.getBounds());
                    drawable.setCallback((Drawable.Callback) null);
                    demoView.hintDrawable = null;
                }
                // Flips locked every time a mode-1 step starts, so two such starts restore the
                // previous value.
                demoView.locked ^= true;
                return;

            case 2:
                DemoView.revealHighlights(this.view);
                return;

            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        DemoView view = this.view;
        Handler handler;
        // Steps 0, 1 and 2 end a pass by scheduling a restart, while step 3 and the remaining
        // modes start the next step. With no Handler (view detached), no restart is posted.
        switch (this.mode) {
            case 0:
                handler = view.getHandler();
                if (handler != null) {
                    handler.postDelayed(new DemoResetRunnable(view, 0), 1000L);
                }
                break;

            case 1:
                view.overlayAlpha = 0;
                // Drops all highlights before the restart is scheduled 800 ms later.
                view.getHighlights().clear();
                handler = view.getHandler();
                if (handler != null) {
                    handler.postDelayed(new DemoResetRunnable(view, 1), 800L);
                }
                break;

            case 2:
                view.overlayAlpha = 0;
                handler = view.getHandler();
                if (handler != null) {
                    handler.postDelayed(new DemoResetRunnable(view, 2), 1000L);
                }
                break;

            case 3:
                // View mode 6 takes the short path: a single 0 to 5 step whose end (mode 2)
                // schedules the reset.
                if (view.getMode() == 6) {
                    if (!view.animationCancelled) {
                        ValueAnimator running = view.animator;
                        // A new step is built only when view.animator is null or neither running
                        // nor started, so an active animator is never replaced.
                        if (running == null || !running.isRunning()) {
                            ValueAnimator started = view.animator;
                            if (started == null || !started.isStarted()) {
                                // Accelerating 0 to 5 over 300 ms after a 200 ms delay. Its
                                // listener in mode 2 calls revealHighlights at start.
                                ValueAnimator stepAnimator = ValueAnimator.ofFloat(0.0f, 5.0f);
                                view.animator = stepAnimator;
                                if (stepAnimator != null) {
                                    stepAnimator.addUpdateListener(new AnimationUpdateListener(view, 1));
                                }
                                if (view.animator != null) {
                                    view.animator.addListener(new DemoAnimatorListener(view, 2));
                                }
                                if (view.animator != null) {
                                    view.animator.setInterpolator(new AccelerateInterpolator());
                                }
                                if (view.animator != null) {
                                    view.animator.setStartDelay(200L);
                                }
                                if (view.animator != null) {
                                    view.animator.setDuration(300L);
                                }
                                if (view.animator != null) {
                                    view.animator.start();
                                }
                            }
                        }
                    }
                } else if (!view.animationCancelled) {
                    ValueAnimator running = view.animator;
                    if (running == null || !running.isRunning()) {
                        ValueAnimator started = view.animator;
                        if (started == null || !started.isStarted()) {
                            // In other view modes, a linear 4 to 8 step follows, and its end (the
                            // default branch) picks the last step.
                            ValueAnimator stepAnimator = ValueAnimator.ofFloat(4.0f, 8.0f);
                            view.animator = stepAnimator;
                            if (stepAnimator != null) {
                                stepAnimator.addUpdateListener(new AnimationUpdateListener(view, 2));
                            }
                            if (view.animator != null) {
                                view.animator.addListener(new DemoAnimatorListener(view, 4));
                            }
                            if (view.animator != null) {
                                view.animator.setInterpolator(new LinearInterpolator());
                            }
                            if (view.animator != null) {
                                // Example: view mode 1 runs 4 to 8 in 500 ms, and every other mode
                                // takes 800 ms.
                                view.animator.setDuration(view.getMode() == 1 ? 500L : 800L);
                            }
                            if (view.animator != null) {
                                view.animator.setStartDelay(100L);
                            }
                            if (view.animator != null) {
                                view.animator.start();
                            }
                        }
                    }
                }
                break;

            default:
                // In view mode 1 the last step runs 0 to 4 and ends in mode 0, which restarts
                // after 1000 ms. This branch does not read animationCancelled.
                if (view.getMode() == 1) {
                    ValueAnimator running = view.animator;
                    if (running == null || !running.isRunning()) {
                        ValueAnimator started = view.animator;
                        if (started == null || !started.isStarted()) {
                            ValueAnimator stepAnimator = ValueAnimator.ofFloat(0.0f, 4.0f);
                            view.animator = stepAnimator;
                            if (stepAnimator != null) {
                                stepAnimator.addUpdateListener(new AnimationUpdateListener(view, 4));
                            }
                            if (view.animator != null) {
                                view.animator.addListener(new DemoAnimatorListener(view, 0));
                            }
                            if (view.animator != null) {
                                view.animator.setDuration(300L);
                            }
                            if (view.animator != null) {
                                view.animator.setStartDelay(200L);
                            }
                            if (view.animator != null) {
                                view.animator.start();
                            }
                        }
                    }
                } else if (!view.animationCancelled) {
                    ValueAnimator running = view.animator;
                    if (running == null || !running.isRunning()) {
                        ValueAnimator started = view.animator;
                        if (started == null || !started.isStarted()) {
                            // Otherwise the last step runs 0 to 5 with acceleration and ends in
                            // mode 1, which clears highlights and restarts after 800 ms.
                            ValueAnimator stepAnimator = ValueAnimator.ofFloat(0.0f, 5.0f);
                            view.animator = stepAnimator;
                            if (stepAnimator != null) {
                                stepAnimator.addUpdateListener(new AnimationUpdateListener(view, 3));
                            }
                            if (view.animator != null) {
                                view.animator.addListener(new DemoAnimatorListener(view, 1));
                            }
                            if (view.animator != null) {
                                view.animator.setInterpolator(new AccelerateInterpolator());
                            }
                            if (view.animator != null) {
                                view.animator.setDuration(300L);
                            }
                            if (view.animator != null) {
                                view.animator.start();
                            }
                        }
                    }
                }
                break;
        }
    }
}
