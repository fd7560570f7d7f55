/*
 * Binds the mypic_item card: it stores the label and listeners, records which ones changed as bits
 * in mDirtyFlags, and executeBindings applies only those. Bit 1 belongs to primaryListener, bit 2
 * to label and bit 4 to secondaryListener, while bit 8 means bind everything; the constructor sets
 * only bit 8, so the first pass writes all three. The setters hold the lock on this only while
 * they update the flags.
 */
package app.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenex.ixvetix.ClickListener;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.ui.view.WorkImageView;


import app.gallery.ItemClickListener;

public final class CardBinding extends BaseCardBinding {
    public long mDirtyFlags = -1L;
    public final FrameLayout mAllBindings;

    public CardBinding(@NonNull View root) {
        // mapBindings fills 5 view slots from root, with viewIds adding one slot found by id.
        this(root, mapBindings(root, 5, viewIds));
    }

    // Receives the views found by a single mapBindings pass over the layout.
    private CardBinding(View root, Object[] bindings) {
        super(root,
                (View) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (WorkImageView) bindings[1]
        );
        super.backgroundView.setTag(null);
        mAllBindings = (FrameLayout) bindings[0];
        mAllBindings.setTag(null);
        super.iconView.setTag(null);
        super.imageView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setClickListener(@Nullable View.OnClickListener xClickListener) {
        // The cast throws ClassCastException if the listener is not a ClickListener; null passes
        // through.
        super.secondaryListener = (ClickListener) xClickListener;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setName(@Nullable String name) {
        super.label = name;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long localWorkSet;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a setter that runs during this
            // pass marks its bit again instead of being lost.
            localWorkSet = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemClickListener primary = primaryListener;
        String v1 = label;
        ClickListener v3 = secondaryListener;
        // Each mask pairs a property bit with bit 8. Example: after setName alone the flags are 2,
        // so 10&2 loads the image, while 9&2 and 12&2 are zero and both listeners stay as they
        // were.
        long localWorkSet2 = 10 & localWorkSet;
        long localWorkSet3 = localWorkSet & 12L;
        if ((9L & localWorkSet) != 0L) {
            backgroundView.setOnClickListener(primary);
        }
        if (localWorkSet3 != 0L) {
            iconView.setOnClickListener(v3);
        }
        if (localWorkSet2 != 0L) {
            BindingAdapters.loadImage(v1, this.imageView);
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
        // Maps the priceView id to slot 4, which the constructor passes on as badgeView.
        viewIds.put(R.id.priceView, 4);
    }
}
