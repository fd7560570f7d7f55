/*
 * Concrete binding for the pixel-artwork picture list. It maps five views under a FrameLayout
 * root, passes the button, list and container to FabListBinding, and keeps the root frame as its
 * own field. Construction leaves one bind pending. executeBindings only clears that bind, because
 * the binding has no variables and returns false for every field change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.ixvetix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListFrameAltBinding extends FabListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;
    public final FrameLayout frameLayout;

    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.fab, 4);
    }

    public FabListFrameAltBinding(View view) {
        // sViewsWithIds puts the recycler, container, empty view and fab ids in slots 1 to 4, and
        // the root takes slot 0, so five slots are requested. The private constructor reads
        // exactly these indices, so the table and the casts must change together.
        this(view, mapBindings(view, 5, sViewsWithIds));
    }

    private FabListFrameAltBinding(View view, Object[] bindings) {
        super(view, (FloatingActionButton) bindings[4], (RecyclerView) bindings[1], (LinearLayout) bindings[2]);
        TextView textView = (TextView) bindings[3];
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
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
