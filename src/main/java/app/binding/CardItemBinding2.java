/*
 * Binds a card item: the CardView root receives the click handler, and the icon view gets an image
 * loaded from the current text value. setOnClick sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes a snapshot of the flags, clears them under the lock, and then applies only
 * the parts whose bits are set.
 */
package app.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.dradenex.ixvetix.ClickListener;
import com.dradenex.ixvetix.R;

public final class CardItemBinding2 extends AbstractClickBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CardView cardView;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.text_view, 2);
    }

    public CardItemBinding2(View view) {
        // Three slots are mapped: 0 is the root card, 1 the icon and 2 the view that sViewsWithIds
        // finds by R.id.text_view.
        this(view, mapBindings(view, 3, sViewsWithIds));
    }

    private CardItemBinding2(View view, Object[] bindings) {
        super(view, (AppCompatImageView) bindings[1], (View) bindings[2]);
        this.iconView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(view);
        synchronized(this) {
            mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and zeroing happen in one synchronized block, so a setter that runs after
            // this point leaves its bit set for the next pass.
            this.mDirtyFlags = 0L;
        }

        // 1L marks a new click handler, 4L the first bind
        ClickListener clickListener = this.clickHandler;
        String tag = this.text;
        // Worked example: the first bind has flags 4, and both 4&5 and 4&6 are nonzero, so the
        // listener and the image are both applied. After setOnClick alone the flags are 1, so 1&5
        // is 1 but 1&6 is 0, and only the listener is reset.
        long clickDirty = 5L & dirtyFlags;
        if((6L & dirtyFlags) != 0L) {
            BindingAdapters.loadImage(tag, this.iconView);
        }
        if(clickDirty != 0L) {
            this.cardView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int index, int id, Object obj) {
        return false;
    }

    @Override
    public final void setOnClick(View.OnClickListener clickHandler) {
        // A listener that is not a ClickListener throws ClassCastException here, while null passes
        // the cast.
        this.clickHandler = (ClickListener)clickHandler;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(1);
        requestRebind();
    }
}
