/*
 * Implements a game_mode_item binding that binds no values. It maps ten views, clears the root's
 * tag, sets one pending bit and requests a rebind. executeBindings only clears the flags, so after
 * the first pass hasPendingBindings reports false until dirtyFlags is written again. It extends
 * IndexedBaseBinding and has its own inflate and bind, which return this concrete type.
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

import androidx.appcompat.widget.LinearLayoutCompat;

import databinding.BindingInflater;

public final class ItemGridBinding extends IndexedBaseBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // Nine ids fill slots 1 to 9. With the root at slot 0, that matches the count of 10 passed
        // to mapBindings.
        ItemGridBinding.viewIdMap.put(2131297516, 1);
        ItemGridBinding.viewIdMap.put(2131296598, 2);
        ItemGridBinding.viewIdMap.put(2131297266, 3);
        ItemGridBinding.viewIdMap.put(2131297522, 4);
        ItemGridBinding.viewIdMap.put(2131296603, 5);
        ItemGridBinding.viewIdMap.put(2131297571, 6);
        ItemGridBinding.viewIdMap.put(2131297520, 7);
        ItemGridBinding.viewIdMap.put(2131296601, 8);
        ItemGridBinding.viewIdMap.put(2131297463, 9);
    }

    public ItemGridBinding(View view) {
        this(view, BindingInflater.mapBindings(view, 10, viewIdMap));
    }

    private ItemGridBinding(View view, Object[] objArr) {
        super(view, 0, null);
        this.dirtyFlags = -1L;
        TextView textView1 = (TextView) objArr[2];
        TextView textView2 = (TextView) objArr[8];
        TextView textView3 = (TextView) objArr[5];
        TextView textView4 = (TextView) objArr[3];
        TextView textView5 = (TextView) objArr[9];
        TextView textView6 = (TextView) objArr[1];
        TextView textView7 = (TextView) objArr[7];
        TextView textView8 = (TextView) objArr[4];
        TextView textView9 = (TextView) objArr[6];
        ((LinearLayoutCompat) objArr[0]).setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
            this.dirtyFlags = 32L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No view is updated; the pass only resets the pending state.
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

    public static ItemGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemGridBinding(inflateLayout(inflater, R.layout.game_mode_item, root, attachToRoot));
    }

    public static ItemGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGridBinding bind(@NonNull View view) {
        return new ItemGridBinding(view);
    }
}
