/*
 * Defines the card item's view holder: four view references fixed at construction, plus a label
 * and two click listeners that a subclass pushes into those views. Both static factory paths,
 * inflating mypic_item or wrapping an existing view, build a CardBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenex.ixvetix.ClickListener;
import com.dradenex.ixvetix.ui.view.WorkImageView;

import databinding.BindingInflater;
import app.gallery.ItemClickListener;

public abstract class BaseCardBinding extends BindingInflater {
    @NonNull public final View backgroundView;
    @NonNull public final ImageView iconView;
    @NonNull public final ImageView badgeView;
    @NonNull public final WorkImageView imageView;
    @Nullable public String label;
    /**
     * In CardBinding, secondaryListener is attached to iconView and primaryListener to
     * backgroundView when it rebinds.
     */
    @Nullable public ClickListener secondaryListener;
    @Nullable public ItemClickListener primaryListener;

    public static final int NONE = 0;

    public BaseCardBinding(View view, View view2, ImageView imageView,
                           ImageView imageView2, WorkImageView workImageView) {
        super(view, 0, null);
        backgroundView = view2;
        iconView = imageView;
        badgeView = imageView2;
        this.imageView = workImageView;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /** The picture name (label), loaded into imageView. */
    public abstract void setName(@Nullable String name);

    /**
     * Inflates mypic_item through inflateLayout and wraps the view in CardBinding, so callers
     * always get that subclass back.
     */
    public static BaseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new CardBinding(inflateLayout(inflater, R.layout.mypic_item, root, attachToRoot));
    }

    public static BaseCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an already inflated view without inflating; its child views must have the types
     * CardBinding casts them to, or a ClassCastException follows.
     */
    public static BaseCardBinding bind(@NonNull View view) {
        return new CardBinding(view);
    }
}
