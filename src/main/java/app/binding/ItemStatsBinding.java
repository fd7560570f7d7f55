/*
 * Implements a free_piclist_item binding that binds no values. It maps four views, passes the
 * RecyclerView in slot 3 to RecyclerBaseBinding, clears the root's tag and requests one rebind.
 * executeBindings only resets the pending bit. getPager exposes the inherited recyclerView under a
 * second name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

public final class ItemStatsBinding extends RecyclerBaseBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // Three ids fill slots 1 to 3; the constructor casts 1 and 2 to TextView and 3 to
        // RecyclerView.
        ItemStatsBinding.viewIdMap.put(2131296730, 1);
        ItemStatsBinding.viewIdMap.put(2131296599, 2);
        ItemStatsBinding.viewIdMap.put(2131297255, 3);
    }

    public ItemStatsBinding(View view) {
        this(view, BindingInflater.mapBindings(view, 4, viewIdMap));
    }

    private ItemStatsBinding(View view, Object[] objArr) {
        super(view, (RecyclerView) objArr[3]);
        this.dirtyFlags = -1L;
        TextView textView1 = (TextView) objArr[2];
        TextView textView2 = (TextView) objArr[1];
        ((ConstraintLayout) objArr[0]).setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            // Bit 1 only marks a pending pass; executeBindings zeroes it without updating any
            // view.
            this.dirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
    public final boolean onFieldChange(int i, int i2, Object object) {
        return false;
    }

    /**
     * Inflates free_piclist_item and returns ItemStatsBinding itself rather than a base type.
     */
    public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemStatsBinding(inflateLayout(inflater, R.layout.free_piclist_item, root, attachToRoot));
    }

    public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStatsBinding bind(@NonNull View view) {
        return new ItemStatsBinding(view);
    }

    /** The picture grid, under the name the home rows use. */
    public RecyclerView getPager() {
        return recyclerView;
    }
}
