/*
 * Layout manager built on d0_2 that tracks a first and a target position and holds a PageRegistry
 * whose entries are a SparseArray. resetPositions clamps the target into 0 to G() - 1 and copies
 * it to the first position. Every layout params object here is a CustomPalette: s, t and u create
 * one, and g accepts nothing else. I0 hands a LinearScroller to J0.
 */
package com.dradenex.ixvetix.ui.view;

import scrolling.LinearScroller;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.L_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.e0_2;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.p0_2;
import androidx.recyclerview.widget.q0_2;

import widgets.CustomPalette;
import widgets.PageRegistry;

public class GalleryLayoutManager extends d0_2 implements p0_2 {

    /**
     * Compared with the requested position in a() to choose a direction, and set to the clamped
     * target by resetPositions.
     */
    public int firstPosition;
    public int targetPosition;
    public PageRegistry viewCache;

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final void k0(l0_2 recycler, q0_2 state) {
        // With G() at 0, the positions are reset and q runs on the recycler before returning.
        if (this.G() == 0) {
            this.resetPositions();
            this.q(recycler);
            return;
        }
        if (state.g) {
            return;
        }
        // Returns without layout when state.b() is nonzero and state.f is false.
        if (state.b() != 0 && !state.f) {
            return;
        }
        // Positions reset when w() is 0 or state.f is set.
        if (this.w() == 0 || state.f) {
            this.resetPositions();
        }
        this.targetPosition = Math.min(Math.max(0, this.targetPosition), this.G() - 1);
        q(recycler);
        q(recycler);
        throw null;
    }

    @Override
    public final e0_2 s() {
        return new CustomPalette(-2, -1);
    }

    @Override
    public final e0_2 t(Context context, AttributeSet attrs) {
        return new CustomPalette(context, attrs);
    }

    @Override
    public final e0_2 u(ViewGroup.LayoutParams layoutParams) {
        // MarginLayoutParams go to the CustomPalette constructor for that type; other params use
        // the plain one.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return new CustomPalette((ViewGroup.MarginLayoutParams) layoutParams);
        }
        return new CustomPalette(layoutParams);
    }

    @Override
    public final boolean g(e0_2 layoutParams) {
        return layoutParams instanceof CustomPalette;
    }

    @Override
    public final void i0(int fromIndex, int toIndex) {
    }

    @Override
    public final PointF a(int targetPosition) {
        // Direction is -1 when w() is 0. Otherwise it is 1 when firstPosition is at or before the
        // target, else -1, so target 3 with firstPosition 5 gives (-1, 0).
        final int direction = (this.w() == 0) ? -1 : ((this.firstPosition <= targetPosition) ? 1 : -1);
        final PointF pointF = new PointF();
        if (direction == 0) {
            return null;
        }
        pointF.x = (float) direction;
        pointF.y = 0.0f;
        return pointF;
    }

    @Override
    public final void I0(RecyclerView recyclerView, int position) {
        final L_2 scroller = new LinearScroller(recyclerView.getContext(), 2);
        // The position is stored in the scroller's a field before J0 receives it.
        scroller.a = position;
        this.J0(scroller);
    }

    /**
     * viewCache must already exist, as getOrCreateCache makes it, because its entries are cleared
     * here.
     */
    public final void resetPositions() {
        ((SparseArray) this.viewCache.entries).clear();
        // Target 7 with G() of 5 gives 4 for both positions; with G() of 0, both become -1.
        this.firstPosition = this.targetPosition = Math.min(Math.max(0, this.targetPosition), this.G() - 1);
    }

    public final PageRegistry getOrCreateCache() {
        if (this.viewCache == null) {
            final PageRegistry viewCache = new PageRegistry();
            // Created with an empty SparseArray, so resetPositions can clear it.
            viewCache.entries = new SparseArray();
            this.viewCache = viewCache;
        }
        return this.viewCache;
    }

    @Override
    public final int x0(final int dx, final l0_2 recycler, final q0_2 state) {
        // Returns 0 when w() is 0 or dx is zero.
        if (this.w() == 0) {
            return 0;
        }
        if (dx == 0) {
            return 0;
        }
        throw null;
    }

    public final void fillChildren(final int i, final l0_2 recycler) {
        if (this.G() != 0) {
            throw null;
        }
    }

    @Override
    public final int z0(final int dy, final l0_2 recycler, final q0_2 state) {
        // Returns 0 when w() is 0 or dy is zero.
        if (this.w() == 0) {
            return 0;
        }
        if (dy == 0) {
            return 0;
        }
        throw null;
    }

    public final int getRemainingSpace() {
        // o minus I() minus L(); for example, 1080 - 24 - 24 = 1032.
        return this.o - this.I() - this.L();
    }
}
