/*
 * Binds a pixel artwork item: a primary listener on clickView, a secondary listener on iconView
 * and text loaded into imageView. Each setter stores its value, sets its bit (1 primary, 4
 * secondary), notifies the property and requests a rebind; text owns bit 2 but has no setter. The
 * constructor sets bit 8, which every mask in executeBindings includes, so the first pass applies
 * all three.
 */
package app.binding;

import adapters.BindingAdapters;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import brush.ItemClickListener;


import databinding.BindingInflater;

public final class ToolItemBinding extends BindingInflater {
    public long mDirtyFlags;
    public final FrameLayout mAllBindings;
    @NonNull public final View clickView;
    @NonNull public final ImageView iconView;
    @NonNull public final WorkImageView imageView;
    @Nullable public String text;
    @Nullable public ItemClickListener secondaryListener;
    @Nullable public ItemClickListener primaryListener;

    public static final int NONE = 0;

    public ToolItemBinding(@NonNull View root) {
        super(root, 0, null);
        // Four view slots and no id table; slot 0 is the FrameLayout root, 1 is imageView, 2 is
        // clickView and 3 is iconView.
        Object[] bindings = mapBindings(root, 4, null);
        clickView = (View) bindings[2];
        iconView = (ImageView) bindings[3];
        imageView = (WorkImageView) bindings[1];
        mDirtyFlags = -1L;
        clickView.setTag(null);
        mAllBindings = (FrameLayout) bindings[0];
        mAllBindings.setTag(null);
        iconView.setTag(null);
        imageView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    public final void setPrimaryListener(@Nullable View.OnClickListener xClickListener) {
        // The cast targets brush.ItemClickListener and throws ClassCastException for any other
        // listener type; null is allowed.
        this.primaryListener = (ItemClickListener) xClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public final void setSecondaryListener(@Nullable View.OnClickListener xClickListener) {
        this.secondaryListener = (ItemClickListener) xClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j2;
        synchronized(this) {
            // Reading and then zeroing under the lock keeps a setter that runs during this pass
            // from having its bit wiped.
            j2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemClickListener primary = primaryListener;
        String v1 = this.text;
        ItemClickListener v3 = secondaryListener;
        // Example: setSecondaryListener alone leaves j2 = 4, so 12&4 rebinds iconView's listener
        // while 10&4 and 9&4 are zero; after construction j2 = 8 and all three branches run.
        long localWorkSet = 10 & j2;
        long localWorkSet2 = 12L & j2;
        if ((9L & j2) != 0L) {
            clickView.setOnClickListener(primary);
        }
        if (localWorkSet2 != 0L) {
            iconView.setOnClickListener(v3);
        }
        if (localWorkSet != 0L) {
            BindingAdapters.loadImage(v1, this.imageView);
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

    /**
     * Inflates pixel_artwork_item and passes the view to the constructor, which queues the first
     * full rebind.
     */
    public static ToolItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ToolItemBinding(inflateLayout(inflater, R.layout.pixel_artwork_item, root, attachToRoot));
    }

    public static ToolItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolItemBinding bind(@NonNull View view) {
        return new ToolItemBinding(view);
    }
}
