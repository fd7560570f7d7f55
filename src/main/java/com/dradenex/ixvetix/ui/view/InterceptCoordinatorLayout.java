/*
 * CoordinatorLayout whose touch interception can be forced on by its listener.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dradenex.ixvetix.ui.gallery.PictureListActivity;

import com.dradenex.ixvetix.view.InterceptCoordinatorLayout.InterceptListener;

/**
 * Coordinator layout that intercepts all touch events while the listener's exiting flag is set.
 */
public class InterceptCoordinatorLayout extends CoordinatorLayout {

    public InterceptListener listener;

    public InterceptCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The listener is cast to PictureListActivity, so any other InterceptListener throws
        // ClassCastException here. Returning true sends the rest of the gesture to this layout and
        // children get ACTION_CANCEL. With no listener, the default interception applies.
        return (listener != null && ((PictureListActivity) listener).getExiting()) || super.onInterceptTouchEvent(motionEvent);
    }

    // set a listener
    public void setListener(InterceptListener listener) {
        this.listener = listener;
    }
}
