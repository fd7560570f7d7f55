/*
 * Binds a list group header: text goes into titleView through BindingAdapters.setText. The
 * constructor sets bit 4, meaning bind everything, and requests a rebind; executeBindings clears
 * the flags under the lock and writes the text only when bit 2 or 4 is set. Bit 2 belongs to text,
 * which has no setter here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.ixvetix.R;

import adapters.BindingAdapters;

public final class ListHeaderBinding extends BaseListBinding {
    public long mDirtyFlags = -1L;

    public ListHeaderBinding(@NonNull View root) {
        // viewIds maps the item_list id to slot 2, which becomes recyclerView; slot 1 is titleView
        // and slot 0 the ConstraintLayout root.
        this(root, mapBindings(root, 3, viewIds));
    }

    // Receives the views found by a single mapBindings pass over the layout.
    private ListHeaderBinding(View root, Object[] bindings) {
        super(root,
                (RecyclerView) bindings[2],
                (TextView) bindings[1]
        );
        // Only titleView and the root get their tags cleared; recyclerView is left as found.
        super.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
            this.mDirtyFlags = 0L;
        }
        String value = text;
        if ((dirtyFlags & 6L) != 0L) {
            BindingAdapters.setText(titleView, value);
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
        viewIds.put(R.id.item_list, 2);
    }
}
