/*
 * Concrete binding for the home layout. It maps two slots, the root LinearLayoutCompat at 0 and
 * the list at 1, and passes both up to RecyclerLinearBaseBinding. It then marks one pending bind,
 * which executeBindings clears without applying any values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLinearBinding extends RecyclerLinearBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        // Only this id gets a slot from the table, and the root always takes slot 0, which is why
        // two slots are requested below.
        sViewsWithIds.put(2131296493, 1);
    }

    public RecyclerLinearBinding(View view) {
        this(view, mapBindings(view, 2, sViewsWithIds));
    }

    private RecyclerLinearBinding(View view, Object[] bindings) {
        super(view, (RecyclerView) bindings[1], (LinearLayoutCompat) bindings[0]);
        // The container is slot 0, the root itself, so clearing its tag clears the root view's tag
        // before setRootTag runs.
        this.container.setTag(null);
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
