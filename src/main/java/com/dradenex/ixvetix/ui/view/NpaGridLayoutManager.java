/*
 * Grid layout manager that turns off predictive item animations and swallows
 * IndexOutOfBoundsException during layout.
 */
package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NpaGridLayoutManager extends GridLayoutManager {

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView runs no predictive pre-layout for item changes.
        return false;
    }

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyle, int spanCount) {
        super(context, attrs, defStyle, spanCount);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {}
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation) {
        // This constructor always sets reverseLayout to false.
        super(context, spanCount, orientation, false);
    }
}
