/*
 * Binding for the store subscription card, whose only bound value is the click listener on its
 * inner LinearLayout. The constructor maps two views, clears their tags, sets bit 4 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, and it applies the
 * listener when bit 1 or 4 is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import databinding.BindingInflater;
import palette.ActionClickListener;

public final class ButtonCardBinding extends BindingInflater {
    public final LinearLayout container;
    public long dirtyFlags;
    public @Nullable ActionClickListener clickListener;public static final int NONE = 0;
    public ButtonCardBinding(@NonNull View view) {
        this(view, mapBindings(view, 2, null));
    }
    private ButtonCardBinding(View view, Object[] bindings) {
        super(view, 0, null);
        this.container = (LinearLayout) bindings[1];
        // -1 marks every bit while the views are set up. The lock below narrows it to 4, the one
        // bit the first pass needs.
        dirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // clickListener has no setter here. A value assigned to the field is therefore applied
        // only on a pass with bit 1 or 4, such as the one the constructor queues.
        ActionClickListener clickListener = this.clickListener;
        if((dirtyFlags &  5) !=0){
            container.setOnClickListener(clickListener);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No LiveData is observed (zero slots), so no field change can mark this binding dirty.
        return false;
    }

    public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ButtonCardBinding(inflateLayout(inflater, R.layout.bean_store_sub, root, attachToRoot));
    }

    public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonCardBinding bind(@NonNull View view) {
        return new ButtonCardBinding(view);
    }
}
