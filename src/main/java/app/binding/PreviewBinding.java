/*
 * Implements the home_piclist_item binding, which picks one image source from two strings.
 * setTitle writes subtitleText under bit 1, and setImgSrc writes titleText under bit 0x20. When
 * either bit or the initial bit 0x80 is pending, executeBindings loads subtitleText if it is
 * non-null, else titleText. setClickListener, under bit 8, sets the overlay's listener. The label
 * is hidden and given null text only on a pass carrying bit 0x80.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import adapters.BindingAdapters;
import app.ui.listeners.ClickHandler;
import databinding.BindingInflater;

public final class PreviewBinding extends PreviewBase {
    public final FrameLayout frameView;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // Two ids fill slots 4 and 5, which are read as ImageViews. Slots 1 to 3 are the image,
        // overlay and label passed to the base.
        PreviewBinding.viewIdMap.put(2131297189, 4);
        PreviewBinding.viewIdMap.put(2131297259, 5);
    }

    public PreviewBinding(final View view) {
        this(view, BindingInflater.mapBindings(view, 6, PreviewBinding.viewIdMap));
    }

    private PreviewBinding(final View view, final Object[] array) {
        super(view, (WorkImageView) array[1], (View) array[2], (TextView) array[3]);
        this.dirtyFlags = -1L;
        final ImageView firstIconView = (ImageView) array[4];
        final ImageView secondIconView = (ImageView) array[5];
        ((WorkImageView) array[1]).setTag(null);
        ((View) array[2]).setTag(null);
        (this.frameView = (FrameLayout) array[0]).setTag(null);
        super.labelView.setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            // 0x80 appears in every mask below, so the first pass loads the image, sets the
            // listener and updates the label.
            this.dirtyFlags = 128L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String subtitleText = super.subtitleText;
        final ClickHandler clickListener = super.clickListener;
        final String titleText = super.titleText;
        String imageUrl = null;
        long n3 = 0L;
        if ((dirtyFlags & 0xA1L) != 0x0L) {
            // n3 records whether subtitleText is non-null, and that decides the image source
            // below.
            if (subtitleText != null) {
                n3 = 1L;
            }
            if ((dirtyFlags & 0xA1L) != 0x0L) {
                if (n3 != 0x0L) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // Masks: 0x82 for the label text, 0x88 for the overlay listener, 0xA1 for the image. For
        // example, setImgSrc alone gives flags 0x20; 0x20 & 0xA1 is nonzero, and with subtitleText
        // null the image loads from titleText.
        final long n4 = dirtyFlags & 0x82L;
        final long n5 = dirtyFlags & 0x88L;
        final long n6 = dirtyFlags & 0xA1L;
        // the title image is used when no subtitle image is set
        if (n6 != 0L) {
            if (n3 != 0L) {
                imageUrl = subtitleText;
            }
            else {
                imageUrl = titleText;
            }
        }
        if (n6 != 0L) {
            BindingAdapters.loadImage(imageUrl, super.imageView);
        }
        if (n5 != 0x0L) {
            super.overlayView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x80L) != 0x0L) {
            // Only a pass carrying bit 0x80 reaches this call; no setter here sets that bit.
            BindingAdapters.setGone(super.labelView, true);
        }
        if (n4 != 0x0L) {
            BindingAdapters.setText(super.labelView, null);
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

    @Override
    public final void setClickListener(final View.OnClickListener listener) {
        // Needs a ClickHandler or null; any other View.OnClickListener throws ClassCastException
        // here.
        super.clickListener = (ClickHandler) listener;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setTitle(final String subtitleText) {
        // The title is stored as subtitleText, which executeBindings prefers over titleText as the
        // image source.
        super.subtitleText = subtitleText;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void setImgSrc(final String imgSrc) {
        super.titleText = imgSrc;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }
}
