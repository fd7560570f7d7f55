/*
 * Implements the group_item binding and tracks pending work in a bit field. Each setter stores its
 * value, sets one bit, notifies a property id and requests a rebind. executeBindings takes and
 * clears the bits under the lock, then writes only the views whose mask matches, and bit 32 is the
 * initial bit inside every mask. The setters store into fields named differently from themselves.
 * As a result, setSubtitle reaches subtitleView, setColName footerView, setCaption captionView,
 * setTitle the icon image and setClickListener the inner ConstraintLayout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.BindingAdapters;
import app.gallery.ItemClickListener;
import databinding.BindingInflater;

public final class ItemActionBinding extends ItemActionBase {
    public final ConstraintLayout containerView;
    public final FrameLayout frameView;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // The single id in this map goes to slot 6, which the constructor reads as the divider.
        ItemActionBinding.viewIdMap.put(2131296841, 6);
    }

    public ItemActionBinding(View view) {
        this(view, BindingInflater.mapBindings(view, 7, viewIdMap));
    }

    private ItemActionBinding(View view, Object[] objArr) {
        // Slots 4, 2, 6, 5 and 3 become subtitleView, iconView, divider, captionView and
        // footerView in the base; slots 0 and 1 are kept here.
        super(view, (TextView) objArr[4], (AppCompatImageView) objArr[2], (View) objArr[6], (TextView) objArr[5], (TextView) objArr[3]);
        this.dirtyFlags = -1L;
        super.subtitleView.setTag(null);
        super.iconView.setTag(null);
        this.frameView = (FrameLayout) objArr[0];
        this.frameView.setTag(null);
        this.containerView = (ConstraintLayout) objArr[1];
        this.containerView.setTag(null);
        super.captionView.setTag(null);
        super.footerView.setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            // Bit 32 is part of every mask in executeBindings, so the first pass pushes all five
            // values, nulls included.
            this.dirtyFlags = 32L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long res;
        // Copying and zeroing under the lock means a setter that runs during the pass sets its bit
        // again and causes another pass, instead of being lost.
        synchronized (this) {
            res = dirtyFlags;
            dirtyFlags = 0L;
        }
        ItemClickListener clickListener = this.clickListener;
        String captionText = this.captionText;
        String subtitleText = this.subtitleText;
        String titleText = this.titleText;
        String footerText = this.footerText;
        // Each mask pairs one setter bit with 32: 33 for the listener, 34 for subtitle, 36 for
        // group name, 40 for the image and 48 for caption. For example, after only setTitle the
        // flags are 8, so 8 & 40 is 8 and the image reloads while every other mask gives 0.
        long flag1 = res & 33;
        long flag2 = res & 36;
        long flag3 = res & 40;
        long flag4 = res & 48;
        if ((res & 34) != 0) {
            BindingAdapters.setText(super.subtitleView, captionText);
        }
        if (flag3 != 0) {
            BindingAdapters.loadImage(titleText, super.iconView);
        }
        if (flag1 != 0) {
            this.containerView.setOnClickListener(clickListener);
        }
        if (flag4 != 0) {
            BindingAdapters.setText(super.captionView, footerText);
        }
        if (flag2 != 0) {
            BindingAdapters.setText(super.footerView, subtitleText);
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
    public final boolean onFieldChange(int id, int idx, Object object) {
        return false;
    }

    @Override
    public final void setCaption(final String captionText) {
        // The caption is kept in footerText, which executeBindings writes to captionView when bit
        // 16 is pending.
        this.footerText = captionText;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void setClickListener(final View.OnClickListener listener) {
        // A listener that is not an ItemClickListener makes this cast throw ClassCastException;
        // null passes the cast.
        this.clickListener = (ItemClickListener) listener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setSubtitle(final String subtitleText) {
        // Stored in captionText and shown in subtitleView when bit 2 is pending.
        this.captionText = subtitleText;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void setTitle(final String titleText) {
        // titleText is handed to BindingAdapters.loadImage for iconView, not to a TextView.
        this.titleText = titleText;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setColName(final String colName) {
        this.subtitleText = colName;
        synchronized (this) {
            // Bit 4 is tested through mask 36.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }
}
