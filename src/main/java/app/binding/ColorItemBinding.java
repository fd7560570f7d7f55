/*
 * Binds the picture_layout item without a shared base class: the constructor maps three view
 * slots, sets the flags to 4 (bind everything) and requests a rebind. setClickListener stores the
 * listener and sets bit 1; label owns bit 2 but has no setter. executeBindings clears the flags
 * under the lock, then attaches the listener to rootView when bit 1 or 4 is set and loads label
 * into iconView when bit 2 or 4 is set.
 */
package app.binding;

import adapters.BindingAdapters;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dradenex.ixvetix.ClickListener;


import databinding.BindingInflater;

public final class ColorItemBinding extends BindingInflater {
    public long mDirtyFlags;
    public final FrameLayout mAllBindings;
    @NonNull public final View rootView;
    @NonNull public final AppCompatImageView iconView;
    @Nullable public String label;
    @Nullable public ClickListener clickListener;

    public static final int NONE = 0;

    public ColorItemBinding(@NonNull View root) {
        super(root, 0, null);
        // Passes null for the id table, unlike the classes here that add a slot by id.
        Object[] bindings = mapBindings(root, 3, null);
        rootView = (View) bindings[2];
        iconView = (AppCompatImageView) bindings[1];
        // Overwritten to 4 a few lines below, so the -1 only holds while the views are being set
        // up.
        mDirtyFlags = -1L;
        rootView.setTag(null);
        mAllBindings = (FrameLayout) bindings[0];
        mAllBindings.setTag(null);
        iconView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public final void setClickListener(@Nullable View.OnClickListener xClickListener) {
        // Throws ClassCastException unless the listener implements ClickListener.
        this.clickListener = (ClickListener) xClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /** Marks the full rebind, which writes the label into the icon. */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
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
        ClickListener v3 = clickListener;
        String v1 = label;
        // Example: after only setClickListener the flags are 1, so 5&1 rebinds the listener and
        // 6&1 is zero, leaving the image alone.
        long localWorkSet2 = 6 & localWorkSet;
        if ((5L & localWorkSet) != 0L) {
            rootView.setOnClickListener(v3);
        }
        if (localWorkSet2 != 0L) {
            BindingAdapters.loadImage(v1, this.iconView);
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

    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates picture_layout and runs the constructor, which queues the first full rebind.
        return new ColorItemBinding(inflateLayout(inflater, R.layout.picture_layout, root, attachToRoot));
    }

    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ColorItemBinding bind(@NonNull View view) {
        return new ColorItemBinding(view);
    }
}
