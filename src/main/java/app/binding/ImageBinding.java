/*
 * Implements the home_category_item binding, which has no settable values. It maps the inflated
 * views into an array, clears their tags and schedules one rebind. On that pass executeBindings
 * loads a null image into imageView, removes the overlay's click listener and sets a null label,
 * because every mask it tests contains the initial bit 8. No method here sets a dirty bit
 * afterwards.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import adapters.BindingAdapters;
import databinding.BindingInflater;

public final class ImageBinding extends ImageBase {
    public final FrameLayout frameView;
    public final TextView labelView;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Maps one id to array slot 4. mapBindings is asked for 5 slots, and the constructor reads
        // slots 0 to 4.
        ImageBinding.viewIdMap.put(2131297189, 4);
    }

    public ImageBinding(final View view) {
        this(view, BindingInflater.mapBindings(view, 5, ImageBinding.viewIdMap));
    }

    private ImageBinding(final View view, final Object[] array) {
        // Slot 2 is the image and slot 3 the overlay; both are passed up before the remaining
        // views are cast.
        super(view, (WorkImageView) array[2], (View) array[3]);
        this.dirtyFlags = -1L;
        final ImageView extraImageView = (ImageView) array[4];
        ((WorkImageView) array[2]).setTag(null);
        ((View) array[3]).setTag(null);
        (this.frameView = (FrameLayout) array[0]).setTag(null);
        (this.labelView = (TextView) array[1]).setTag(null);
        super.bindRoot(view);
        // Replaces the -1 above with bit 8 alone. Every mask in executeBindings includes that bit,
        // so the first rebind runs all three updates.
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With dirtyFlags 8, the results of 8 & 0x9, 8 & 0xA and 8 & 0xC are all 8, so every
        // branch runs.
        final long n = dirtyFlags & 0x9L;
        final long n2 = dirtyFlags & 0xAL;
        if ((dirtyFlags & 0xCL) != 0x0L) {
            BindingAdapters.loadImage(null, super.imageView);
        }
        if (n != 0x0L) {
            super.overlayView.setOnClickListener(null);
        }
        if (n2 != 0x0L) {
            BindingAdapters.setText(this.labelView, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public final boolean onFieldChange(final int n, final int n2, final Object o) {
        return false;
    }
}
