package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dradenex.ixvetix.ui.gallery.PictureListActivity;

import widgets.PageLoader;

/**
 * Coordinator layout that intercepts all touch events while the listener's exiting flag is set.
 */
public class InterceptCoordinatorLayout extends CoordinatorLayout {

    public PageLoader listener;

    public InterceptCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While exiting is set, every touch is taken here and children get none. The listener must
        // be a PictureListActivity, or the cast throws.
        return (listener != null && ((PictureListActivity) listener).exiting) || super.onInterceptTouchEvent(motionEvent);
    }

    // set a listener
    public void setListener(PageLoader listener) {
        this.listener = listener;
    }
}
