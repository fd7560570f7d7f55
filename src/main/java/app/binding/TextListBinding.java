/*
 * Concrete binding for R.layout.fragment_mywork. It maps four slots, the root LinearLayoutCompat
 * at 0 and three id-tagged views at 1 to 3, and passes them to TextListBaseBinding. It then holds
 * one pending-bind flag, which executeBindings resets without any other work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.ixvetix.R;

public final class TextListBinding extends TextListBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    public TextListBinding(View view) {
        this(view, mapBindings(view, 4, sViewsWithIds));
    }

    private TextListBinding(View view, Object[] bindings) {
        // Argument order differs from slot order: slot 3 (the empty_view id) becomes textView,
        // slot 0 becomes compatLayout, slot 1 recyclerView and slot 2 linearLayout. Any change to
        // sViewsWithIds must keep these indices aligned.
        super(view, (TextView) bindings[3], (LinearLayoutCompat) bindings[0], (RecyclerView) bindings[1], (LinearLayout) bindings[2]);
        this.compatLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
