/*
 * Base binding for the store item card: it holds seven views taken from the layout, plus the click
 * listener, flag and product model that a subclass turns into view state. The setters here only
 * route to fields or to the abstract setActive, and refresh defers to invalidateAll, so the real
 * work happens in the subclass's executeBindings. Both factories build a DetailCardBinding,
 * inflating bean_store_item when given an inflater.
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
import androidx.appcompat.widget.AppCompatTextView;

import databinding.BindingInflater;
import palette.ActionClickListener;

public abstract class AbstractCardBinding extends BindingInflater {

    public final TextView titleText;
    public final ImageView iconImage;
    public final View leftDivider;
    public final View rightDivider;
    public final TextView subtitleText;
    public final AppCompatTextView startText;
    public final AppCompatTextView endText;

    public @Nullable ActionClickListener clickListener;
    public @Nullable Boolean enabled;
    public @Nullable ProductItemModel viewModel;

    public String text;

    /** The store product this card sells; a tap on the card buys it. */
    public @Nullable String productId;

    public ImageView getIcon() {
        return iconImage;
    }

    /** The product values shown, the same object as viewModel. */
    public @Nullable ProductItemModel getProduct() {
        return viewModel;
    }

    /**
     * Sets no dirty flag. DetailCardBinding picks up the new model on the next pass that one of
     * its bits 1, 2, 8 or 128 triggers, for example after refresh.
     */
    public void setProduct(@Nullable ProductItemModel product) {
        viewModel = product;
    }

    public @Nullable Boolean getShowIcon() {
        return enabled;
    }

    /**
     * Goes through setActive. In DetailCardBinding the value lands in enabled and sets bit 16, and
     * the next pass hands it to BindingAdapters.setGone for titleText, not for iconImage.
     */
    public void setShowIcon(@Nullable Boolean showIcon) {
        setActive(showIcon);
    }

    /** Binds every value again on the next frame, after the fields were assigned directly. */
    public void refresh() {
        // DetailCardBinding replaces its flags with 128, a bit that every mask in its
        // executeBindings includes.
        invalidateAll();
    }

    public static final int NONE = 0;
    public AbstractCardBinding(View root,
                                  TextView titleText,
                                  ImageView iconImage,
                                  View leftDivider,
                                  View rightDivider,
                                  TextView subtitleText,
                                  AppCompatTextView startText,
                                  AppCompatTextView endText

    ) {
        // The 2 matches the two observeField slots, 0 and 1, that DetailCardBinding uses for the
        // model's two LiveData texts.
        super(root, 2, null);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.subtitleText = subtitleText;
        this.startText = startText;
        this.endText = endText;
    }

    public abstract void setLoading();
    public abstract void setActive(Boolean active);

    public static AbstractCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new DetailCardBinding(inflateLayout(inflater, R.layout.bean_store_item, root, attachToRoot));
    }

    public static AbstractCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AbstractCardBinding bind(@NonNull View view) {
        return new DetailCardBinding(view);
    }
}
