/*
 * Concrete binding that IndexedBaseBinding creates for R.layout.fragment_pixel_artworks. It maps
 * the same five slots as the fab-list bindings, but its base class declares no view fields, so it
 * keeps only the root FrameLayout. Like the others, it flags one pending bind at construction,
 * which executeBindings clears without applying anything.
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

public final class FrameBinding extends IndexedBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;
    public final FrameLayout frameLayout;

    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.fab, 4);
    }

    public FrameBinding(View view) {
        super(view, 0, null);
        // The base constructor takes no views, so the lookup happens in this body instead of in a
        // private constructor that forwards an array.
        Object[] mapBindings = mapBindings(view, 5, sViewsWithIds);
        TextView textView = (TextView) mapBindings[3];
        // Each cast still checks its slot's type, so a mismatched layout fails here even for views
        // that are not stored.
        FloatingActionButton fab = (FloatingActionButton) mapBindings[4];
        RecyclerView recyclerView = (RecyclerView) mapBindings[1];
        LinearLayout container = (LinearLayout) mapBindings[2];
        this.frameLayout = (FrameLayout) mapBindings[0];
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
