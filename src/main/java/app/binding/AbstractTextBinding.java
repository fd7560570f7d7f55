/*
 * Base binding for the category card: six views and six nullable values (click handler, enabled
 * flag, subtitle, image URL, action text, label) for a subclass to bind. In ProfileCardBinding,
 * each abstract setter stores its value, raises one dirty bit and requests a rebind. Both
 * factories build a ProfileCardBinding from category_item.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dradenex.ixvetix.ui.view.CenterCropImageView;

import databinding.BindingInflater;
import app.ui.listeners.ClickHandler;

public abstract class AbstractTextBinding extends BindingInflater {
    public final CenterCropImageView coverImage;
    public final TextView labelView;
    public final View clickableView;
    public final TextView subtitleView;
    public final ImageView badgeImage;
    public final TextView actionView;
    public @Nullable ClickHandler clickHandler;
    public @Nullable Boolean enabled;
    public @Nullable String subtitle;
    public @Nullable String imageUrl;
    public @Nullable String actionText;
    public @Nullable String labelText;
    public static final int NONE = 0;
    public AbstractTextBinding(View root, CenterCropImageView coverImage,
                                  TextView labelView,View clickableView,TextView subtitleView,ImageView badgeImage,TextView actionView) {
        // ProfileCardBinding observes no LiveData, so zero slots are requested.
        super(root, 0, null);
        this.coverImage = coverImage;
        this.labelView = labelView;
        this.clickableView = clickableView;
        this.subtitleView = subtitleView;
        this.badgeImage = badgeImage;
        this.actionView = actionView;
    }
    /**
     * Bit 32 in ProfileCardBinding; the value goes to BindingAdapters.loadImage for coverImage.
     */
    public abstract void setImageUrl(@Nullable String imageUrl);
    /**
     * Bit 1 in ProfileCardBinding; the label is written to labelView.
     */
    public abstract void setLabel(@Nullable String label);
    /**
     * Bit 4 in ProfileCardBinding; the subtitle is written to subtitleView.
     */
    public abstract void setSubtitle(@Nullable String subtitle);
    /**
     * Bit 64 in ProfileCardBinding; the text is written to actionView, the same view the enabled
     * flag passes to setGone.
     */
    public abstract void setActionText(@Nullable String actionText);

    /** clickHandler, bit 8. */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    /** enabled, bit 2: true hides the action (price) text. */
    public abstract void setEnabled(@Nullable Boolean enabled);

    /** The "new" badge image. */
    /** The cover image, as the group click hands it on. */
    public CenterCropImageView getImage() {
        return coverImage;
    }

    /**
     * Returns badgeImage, which ProfileCardBinding takes from slot 6 and leaves untouched in
     * executeBindings.
     */
    public ImageView getNewBadge() {
        return badgeImage;
    }

    public static AbstractTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ProfileCardBinding(inflateLayout(inflater, R.layout.category_item, root, attachToRoot));
    }

    public static AbstractTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AbstractTextBinding bind(@NonNull View view) {
        return new ProfileCardBinding(view);
    }
}
