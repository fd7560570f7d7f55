/*
 * Binds the icon row: its one value, text, is loaded into iconView. The constructor sets bit 2,
 * the bind-all bit, and requests a rebind; executeBindings loads the image when bit 1 or 2 is set.
 * No method here sets bit 1, so a later write to text shows only once the flags are marked again.
 */
package app.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradenex.ixvetix.R;


public final class IconItemBinding extends BaseIconBinding {
    public long mDirtyFlags = -1L;

    public IconItemBinding(@NonNull View root) {
        // Three view slots; viewIds adds the iconView id as slot 2, which becomes dividerView.
        this(root, mapBindings(root, 3, viewIds));
    }

    // Receives the views found by a single mapBindings pass over the layout.
    private IconItemBinding(View root, Object[] bindings) {
        super(root,
                (AppCompatImageView) bindings[1],
                (View) bindings[2]
        );
        super.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long localWorkSet;
        synchronized(this) {
            localWorkSet = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String value = text;
        // Mask 3 covers the text bit 1 and the bind-all bit 2.
        if ((3L & localWorkSet) != 0L) {
            BindingAdapters.loadImage(value, this.iconView);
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
        viewIds.put(R.id.iconView, 2);
    }
}
