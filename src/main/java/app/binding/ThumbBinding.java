/*
 * Implements the home_freepic_item binding, which has a single value. setImagePath stores the
 * path, sets bit 1 and requests a rebind. executeBindings loads that path into thumbView when bit
 * 1 or the initial bit 2 is pending. The overlay view is located, but nothing here binds to it.
 */
package app.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.BindingInflater;

public final class ThumbBinding extends ThumbBase {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // The one id fills slot 2, passed up as overlayView; slot 1 is the thumbnail.
        ThumbBinding.viewIdMap.put(2131296841, 2);
    }

    public ThumbBinding(View view) {
        this(view, BindingInflater.mapBindings(view, 3, viewIdMap));
    }

    private ThumbBinding(View view, Object[] objArr) {
        super(view, (AppCompatImageView) objArr[1], (View) objArr[2]);
        this.dirtyFlags = -1L;
        super.thumbView.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long res = 0L;
        String str = null;
        synchronized (this) {
            res = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        str = this.imageUrl;
        // Mask 3 covers both bits: 2 after construction and 1 after setImagePath. A null path is
        // passed on to loadImage unchanged.
        long flag1 = res & 3;
        if (flag1 != 0) {
            BindingAdapters.loadImage(str, super.thumbView);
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
    public final void setImagePath(String imagePath) {
        this.imageUrl = imagePath;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
