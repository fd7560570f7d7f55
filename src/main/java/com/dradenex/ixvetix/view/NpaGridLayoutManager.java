package com.dradenex.ixvetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler v, RecyclerView.State state) {
        // An IndexOutOfBoundsException from super.onLayoutChildren is dropped, so the call returns normally and
        // keeps whatever state super reached. Other exceptions still propagate.
        try {
            super.onLayoutChildren(v, state);
        } catch (IndexOutOfBoundsException e) {
            // ignore
        }
    }
}
