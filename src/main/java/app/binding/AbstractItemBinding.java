/*
 * Base binding for the gift row in the store: an image, a label and a divider, with a click
 * listener and a ProductItemModel for the subclass to bind. Both factories return an
 * ItemCardBinding2, inflating bean_store_gift when given an inflater.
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

import databinding.BindingInflater;
import palette.ActionClickListener;

public abstract class AbstractItemBinding extends BindingInflater {
    public final ImageView imageView;
    public final TextView labelText;
    public final View divider;
    /**
     * Neither field has a setter that marks a flag. ItemCardBinding2 applies clickListener on bit
     * 4 or 16, and it reads viewModel on bits 1, 2 or 16.
     */
    public @Nullable ActionClickListener clickListener;public @Nullable ProductItemModel viewModel;
    public String text;
    /** The store product this row sells; a tap on the row buys it. */
    public @Nullable String productId;
    public static final int NONE= 0;
    public AbstractItemBinding(View root, ImageView imageView, TextView labelText, View divider) {
        // One slot, matching the single observeField(0, ...) that ItemCardBinding2 makes for the
        // model's secondaryText.
        super(root, 1, null);
        this.imageView = imageView;
        this.labelText = labelText;
        this.divider = divider;
    }

    public static AbstractItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemCardBinding2(inflateLayout(inflater, R.layout.bean_store_gift, root, attachToRoot));
    }

    public static AbstractItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AbstractItemBinding bind(@NonNull View view) {
        return new ItemCardBinding2(view);
    }
}
