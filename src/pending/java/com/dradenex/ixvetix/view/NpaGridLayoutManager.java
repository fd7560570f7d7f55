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
    public boolean M1() {
        return false;
    }

    @Override
    public void Y0(RecyclerView.v v, RecyclerView.a0 state) {
        // An IndexOutOfBoundsException from super.Y0 is dropped, so the call returns normally and
        // keeps whatever state super reached. Other exceptions still propagate.
        try {
            super.Y0(v, state);
        } catch (IndexOutOfBoundsException e) {
            // ignore
        }
    }
}
