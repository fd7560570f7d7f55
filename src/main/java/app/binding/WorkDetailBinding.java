/*
 * Binds a work detail layout on top of ActionBase: six values held in ActionBase's fields are
 * pushed into its views as one text, four image loads and one click listener. Each setter stores a
 * value, sets its own bit and requests a rebind; setClickListener and setDetail only forward to
 * setIconModel and setFooter. Bit 0x40 means bind everything and is set by the constructor, so
 * every mask in executeBindings includes it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dradenex.ixvetix.R;

import adapters.BindingAdapters;

public final class WorkDetailBinding extends ActionBase {
    public long mDirtyFlags = -1L;

    public WorkDetailBinding(View root) {
        // Eight view slots; viewIds maps the iconText id to slot 7, which the constructor casts to
        // Guideline.
        this(root, mapBindings(root, 8, viewIds));
    }

    // Receives the views found by a single mapBindings pass over the layout.
    private WorkDetailBinding(View root, Object[] bindings) {
        super(
                root,
                (TextView) bindings[1],
                (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[5],
                (View) bindings[6]
        );
        Guideline guideline = (Guideline) bindings[7];
        mTitleText.setTag(null);
        mIconText.setTag(null);
        mSubtitleText.setTag(null);
        mCaptionText.setTag(null);
        mFooterText.setTag(null);
        mActionDrawable.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final void setTitle(@Nullable String value) {
        this.mTitle = value;
        synchronized(this) {
            this.mDirtyFlags |= 0x10L;
        }
        // The property id given to notifyPropertyChanged differs per setter (10 title, 1 icon
        // model, 13 footer, 11 subtitle, 12 caption, 14 text) and is separate from the dirty bit.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void setIconModel(View.OnClickListener value) {
        this.mIconModel = value;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setFooter(@Nullable String value) {
        this.mFooter = value;
        synchronized(this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void setSubtitle(@Nullable String value) {
        this.mSubtitle = value;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void setCaption(@Nullable String value) {
        this.mCaption = value;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void setFooterText(@Nullable String value) {
        this.mText = value;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setClickListener(View.OnClickListener listener) {
        // Forwards, so both names share bit 2 and mIconModel.
        setIconModel(listener);
    }

    @Override
    public final void setDetail(@Nullable String value) {
        // Forwards to setFooter, so detail and footer are one value, bit 0x20 and mFooterText.
        setFooter(value);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are cleared under the lock before the fields are read, so a setter that races
            // this pass keeps its bit set for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String text = this.mText;
        View.OnClickListener iconModel = this.mIconModel;
        String caption = this.mCaption;
        String subtitle = this.mSubtitle;
        String title = this.mTitle;
        String footer = this.mFooter;
        // Bit map: mText 1, mIconModel 2, mCaption 4, mSubtitle 8, mTitle 0x10, mFooter 0x20, and
        // 0x40 for all.
        long iconModelDirty = 0x42L & dirtyFlags;
        long captionDirty = 0x44L & dirtyFlags;
        long subtitleDirty = 0x48L & dirtyFlags;
        long titleDirty = 0x50L & dirtyFlags;
        long footerDirty = dirtyFlags & 0x60L;
        // mText, set through setFooterText, is written into mTitleText as text rather than loaded
        // as an image.
        if ((0x41L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.mTitleText, text);
        }
        if (titleDirty != 0L) {
            // Example: setTitle alone leaves the flags at 0x10, so only 0x50&0x10 is non-zero and
            // only mIconText reloads.
            BindingAdapters.loadImage(title, mIconText);
        }
        if (subtitleDirty != 0L) {
            BindingAdapters.loadImage(subtitle, mSubtitleText);
        }
        if (captionDirty != 0L) {
            BindingAdapters.loadImage(caption, mCaptionText);
        }
        if (footerDirty != 0L) {
            BindingAdapters.loadImage(footer, mFooterText);
        }
        if (iconModelDirty != 0L) {
            // The listener goes onto mActionDrawable, not onto any of the text or image views.
            this.mActionDrawable.setOnClickListener(iconModel);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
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

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iconText, 7);
    }
}
