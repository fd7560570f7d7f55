/*
 * A coordinator layout that lets an outside listener take touches away from its children. While
 * the listener answers true, every event is intercepted and goes to this layout's own touch
 * handling. Otherwise CoordinatorLayout's normal interception applies.
 */
package com.dradenex.ixvetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class InterceptCoordinatorLayout extends CoordinatorLayout {

    private InterceptListener listener;

    public InterceptCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is asked on every event, so its answer can change partway through a
        // gesture. With no listener set, behaviour is unchanged.
        if (listener != null && listener.shouldIntercept()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    public interface InterceptListener {

        boolean shouldIntercept();
    }
}
