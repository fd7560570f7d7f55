/*
 * Holds the icon row's image view, its divider view and a text value, and builds an
 * IconItemBinding either by inflating picture_picker_picture_item or by wrapping an existing view.
 * The subclass loads text into iconView when it rebinds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import databinding.BindingInflater;

public abstract class BaseIconBinding extends BindingInflater {
    @NonNull public final AppCompatImageView iconView;
    @NonNull public final View dividerView;
    /**
     * Has no setter; IconItemBinding reads it on each rebind but only writes it into iconView when
     * its dirty bits call for it.
     */
    @Nullable public String text;

    public static final int NONE = 0;

    public BaseIconBinding(View view, AppCompatImageView imageView,
                           View view2) {
        super(view, 0, null);
        iconView = imageView;
        dividerView = view2;
    }

    public static BaseIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new IconItemBinding(inflateLayout(inflater, R.layout.picture_picker_picture_item, root, attachToRoot));
    }

    public static BaseIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseIconBinding bind(@NonNull View view) {
        return new IconItemBinding(view);
    }
}
