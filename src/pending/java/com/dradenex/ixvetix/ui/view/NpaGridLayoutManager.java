package com.dradenex.ixvetix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.q0_2;

public class NpaGridLayoutManager extends GridLayoutManager {

    @Override
    public final boolean K0() {
        return false;
    }

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyle, int spanCount) {
        super(context, attrs, defStyle, spanCount);
    }

    @Override
    public final void k0(l0_2 recycler, q0_2 state) {
        try {
            // An IndexOutOfBoundsException from the base layout pass is dropped, so that pass ends
            // early instead of crashing.
            super.k0(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {}
    }

    public NpaGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
