/*
 * Implements the grouplist_item binding with three values, each tied to one dirty bit: listener 1,
 * subtitle 2, title 4. The initial bit 8 is shared by all masks. Setters store the value, set the
 * bit under the lock, notify and request a rebind. executeBindings snapshots and clears the bits,
 * then writes only the views whose mask matches. The RecyclerView is located but this class binds
 * nothing to it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import databinding.BindingInflater;

public final class ItemListBinding extends ItemListBase {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // The one id maps to slot 4, the RecyclerView passed to the base.
        ItemListBinding.viewIdMap.put(2131296729, 4);
    }

    public ItemListBinding(View view) {
        this(view, BindingInflater.mapBindings(view, 5, viewIdMap));
    }

    private ItemListBinding(View view, Object[] objArr) {
        // Slot 2 is the title, 1 the subtitle and 3 the more view. Slot 0 is the ConstraintLayout
        // root, whose tag is cleared with the others.
        super(view, (TextView) objArr[2], (RecyclerView) objArr[4], (TextView) objArr[1], (TextView) objArr[3]);
        this.dirtyFlags = -1L;
        super.titleView.setTag(null);
        super.subtitleView.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        super.moreView.setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            // Bit 8 sits in masks 9, 10 and 12, so the first pass sets title, subtitle and
            // listener together, nulls included.
            this.dirtyFlags = 8L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long res;
        synchronized (this) {
            res = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        String subtitleText = this.subtitleText;
        String titleText = this.titleText;
        // For example, setTitle followed by setSubtitleText leaves flags at 6. Then 6 & 12 and 6 &
        // 10 are nonzero while 6 & 9 is 0, so the listener is left as it was.
        long flag1 = res & 9L;
        long flag2 = res & 10L;
        long flag3 = res & 12L;

        if (flag3 != 0) {
            BindingAdapters.setText(super.titleView, titleText);
        }

        if (flag2 != 0) {
            BindingAdapters.setText(super.subtitleView, subtitleText);
        }

        if (flag1 != 0) {
            // The listener goes on moreView, not on the root, so only moreView receives it.
            super.moreView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, int i2, Object object) {
        return false;
    }

    @Override
    public final void setClickListener(final View.OnClickListener listener) {
        // Any listener is attached to moreView, a ClickHandler or a plain one.
        this.clickListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setTitle(final String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setSubtitleText(final String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
}
