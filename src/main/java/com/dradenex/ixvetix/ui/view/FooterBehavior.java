/*
 * Coordinator behavior that slides its child down out of view once vertical nested scrolling
 * passes the child's height, and slides it back when scrolling turns the other way. scrollOffset
 * sums the consumed scroll in the current direction and restarts at each turn. visible records the
 * last requested state, so a slide is not started twice. hide and show each animate translationY
 * over 500 ms and attach a FooterAnimatorListener built with 0 or 1.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.drawables.FooterAnimatorListener;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * DecelerateInterpolator holds no state, so one instance serves every footer.
     */
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public int scrollOffset;
    public boolean visible = true;

    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        // Only vertical scrolls are accepted, so onNestedScroll is called for those alone.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // A change of direction cancels any running slide and restarts the count. An offset of -30
        // followed by a downward 10 gives 10, not -20.
        if ((dyConsumed > 0 && scrollOffset < 0) || (dyConsumed < 0 && scrollOffset > 0)) {
            child.animate().cancel();
            scrollOffset = 0;
        }
        scrollOffset += dyConsumed;
        // Hides once downward travel exceeds the child's height, for example 130 against a 120
        // pixel footer.
        if (scrollOffset > child.getHeight() && child.getVisibility() == View.VISIBLE) {
            if (visible) {
                hide(child);
            }
        } else if (scrollOffset < 0 && child.getVisibility() == View.INVISIBLE && !visible) {
            show(child);
        }
    }

    public final void hide(final View child) {
        visible = false;
        ViewPropertyAnimator animator = child.animate()
                .translationY(child.getHeight())
                .setInterpolator(interpolator)
                .setDuration(500);
        animator.setListener(new FooterAnimatorListener(this,child, 0));
        animator.start();
    }

    public final void show(final View child) {
        visible = true;
        ViewPropertyAnimator animator = child.animate()
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(500);
        animator.setListener(new FooterAnimatorListener(this,child, 1));
        animator.start();
    }

    /**
     * A hide cut short by a turn of the scroll: visible stays false, so the turn's upward scroll
     * shows the footer again once the cancelled animation has ended.
     */
    public final void onHideCancel(View child) {
        scrollOffset = 0;
    }

    /** A show cut short: visible stays true, so further downward scrolling hides it again. */
    public final void onShowCancel(View child) {
        scrollOffset = 0;
    }
}
