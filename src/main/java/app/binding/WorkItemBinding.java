/*
 * Binds the work grid item: eight nullable values from BaseWorkBinding are tracked by dirty bits,
 * and executeBindings applies them to six views. The bits are visible 1, subtitle 2, count 4,
 * expanded 8, longClickListener 32, clickListener 64, title 128 and checked 256, while 512 means
 * bind everything and is set by the constructor. executeBindings also ORs in derived bits (1024 or
 * 2048 from count, 4096 or 8192 from subtitle) before deciding which views to touch.
 */
package app.binding;

import adapters.BindingAdapters;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.ui.view.WorkImageView;


import app.work.WorkClickListener;

public final class WorkItemBinding extends BaseWorkBinding {
    public long mDirtyFlags = -1L;
    public final FrameLayout mAllBindings;

    public WorkItemBinding(@NonNull View root) {
        // Eight slots; viewIds maps the resizeView id to slot 7, which the constructor casts to
        // ImageView without keeping it.
        this(root, mapBindings(root, 8, viewIds));
    }

    // Receives the views found by a single mapBindings pass over the layout.
    private WorkItemBinding(View root, Object[] bindings) {
        super(root,
                (ImageView) bindings[6],
                (WorkImageView) bindings[2],
                (TextView) bindings[5],
                (View) bindings[3],
                (ImageView) bindings[4],
                (WorkImageView) bindings[1]
        );
        ImageView imageView = (ImageView) bindings[7];
        super.iconView.setTag(null);
        super.photoView.setTag(null);
        super.labelView.setTag(null);
        super.overlayView.setTag(null);
        mAllBindings = (FrameLayout) bindings[0];
        mAllBindings.setTag(null);
        super.badgeView.setTag(null);
        super.thumbView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 512 is the bind-all bit; each mask tested in executeBindings includes 0x200.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public final void setClickListener(@Nullable View.OnClickListener xClickListener) {
        // Stores into longClickListener, not clickListener; the cast throws ClassCastException for
        // listeners that are not WorkClickListener.
        super.longClickListener = (WorkClickListener) xClickListener;
        synchronized(this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setTitle(@Nullable String mTitle) {
        super.title = mTitle;
        synchronized(this) {
            mDirtyFlags |= 128L;
        }
        // Property ids (10 title, 15 visible, 22 expanded, 23 checked, 24 count, 28 subtitle) are
        // separate from the dirty bits.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setVisible(@Nullable Boolean mVisible) {
        super.visible = mVisible;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void expand() {
        // expand and select only ever set TRUE, so these methods cannot turn expanded or checked
        // back to false.
        super.expanded = Boolean.TRUE;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void select() {
        super.checked = Boolean.TRUE;
        synchronized(this) {
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void setCount(@Nullable Integer mCount) {
        super.count = mCount;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void setSubtitle(@Nullable String mSubtitle) {
        super.subtitle = mSubtitle;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void setMainListener(@Nullable View.OnClickListener xClickListener) {
        // Bit 0x40 drives overlayView's click listener.
        super.clickListener = (WorkClickListener) xClickListener;
        synchronized(this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long localWorkSet;
        synchronized(this) {
            // Taking and zeroing the flags under the lock leaves any setter that runs during this
            // pass marked for the next one.
            localWorkSet = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean localVisibility = visible;
        String str = subtitle;
        Integer countValue = count;
        Boolean localExpanded = expanded;
        WorkClickListener labelBackgroundMaskV2 = longClickListener;
        WorkClickListener workClickListener = clickListener;
        String str2 = title;
        Boolean localChecked = checked;
        boolean z = false;
        // A null or false visible gives z8 = true for setGone on iconView, and only TRUE gives
        // false; when bits 1 and 512 are both clear the setGone call is skipped.
        boolean z8 = (localWorkSet & 0x201L) != 0L ? !(localVisibility == null ? false : localVisibility.booleanValue()) : false;
        long subtitleDirty = localWorkSet & 0x202L;
        float alpha;
        if (subtitleDirty != 0L) {
            int hasSubtitle;
            if (str != null) {
                hasSubtitle = 1;
            } else {
                hasSubtitle = 0;
            }
            if (subtitleDirty != 0L) {
                localWorkSet |= hasSubtitle != 0 ? 8192L : 4096L;
            }
            // A non-null subtitle dims thumbView to 0.2 and a null one restores 1.0; the 0.0
            // fallback is never applied, because setAlpha runs only under the same mask.
            alpha = hasSubtitle != 0 ? 0.2F : 1.0F;
        } else {
            alpha = 0.0F;
        }
        long countDirty = localWorkSet & 0x204L;
        int i;
        int i2;
        if (countDirty != 0L) {
            if (countValue == null) {
                i = 0;
            } else {
                i = countValue;
            }
            // i2 is 1 only for a zero or null count; that picks bit 2048, otherwise 1024, and 1024
            // alone unlocks the getDrawable call.
            if (i == 0) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            if (countDirty != 0L) {
                if (i2 != 0) {
                    localWorkSet |= 2048L;
                } else {
                    localWorkSet |= 1024L;
                }
            }
        } else {
            i = 0;
            i2 = 0;
        }
        long expandedDirty = localWorkSet & 0x208L;
        // bl is true when expanded is null or false and becomes false after expand().
        boolean bl = expandedDirty != 0L ? !(localExpanded == null ? false : localExpanded.booleanValue()) : false;
        long longClickDirty = localWorkSet & 0x220L;
        long clickDirty = localWorkSet & 0x240L;
        long titleDirty = localWorkSet & 0x280L;
        long checkedDirty = localWorkSet & 0x300L;
        if (checkedDirty != 0L) {
            if (localChecked != null) {
                z = localChecked;
            }
            // z ends as the negation of checked, with null read as false, so z is true before
            // select() and false after it.
            z ^= true;
        }
        // count is passed to getDrawable as a resource id. Example: with count dirty and null, i =
        // 0, i2 = 1, bit 2048 is set, v is null and labelView's background is cleared; a non-zero
        // count loads that drawable as the background.
        Drawable v = (localWorkSet & 1024L) != 0L ? mRoot.getContext().getDrawable(i) : null;
        long backgroundDirty = localWorkSet & 0x204L;
        Drawable labelBackground = backgroundDirty != 0L && i2 == 0 ? v : null;
        if ((localWorkSet & 0x201L) != 0L) {
            BindingAdapters.setGone(this.iconView, z8);
        }
        if ((localWorkSet & 0x202L) != 0L) {
            BindingAdapters.loadImage(str, this.photoView);
            // SDK_INT is compared with 11 before setAlpha, a View method that exists only from
            // that API level.
            if (SDK_INT >= 11) {
                this.thumbView.setAlpha(alpha);
            }
        }
        if (backgroundDirty != 0L) {
            this.labelView.setBackground(labelBackground);
        }
        if (checkedDirty != 0L) {
            BindingAdapters.setGone(this.labelView, z);
        }
        if (clickDirty != 0L) {
            this.overlayView.setOnClickListener(workClickListener);
        }
        if (expandedDirty != 0L) {
            BindingAdapters.setGone(this.badgeView, bl);
        }
        if (longClickDirty != 0L) {
            // longClickListener, filled by setClickListener, is attached to badgeView with
            // setOnClickListener.
            this.badgeView.setOnClickListener(labelBackgroundMaskV2);
        }
        // thumbView takes its image from title here and its alpha from subtitle above, so either
        // bit can change it.
        if (titleDirty != 0L) {
            BindingAdapters.loadImage(str2, this.thumbView);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, @Nullable Object object) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.resizeView, 7);
    }
}
