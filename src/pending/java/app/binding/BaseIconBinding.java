package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import base.BindingInflater;

/**
 * Holds an icon and a divider view plus the text bound to the icon.
 */
public abstract class BaseIconBinding extends BindingInflater {
    @NonNull public final AppCompatImageView iconView;
    @NonNull public final View dividerView;
    @Nullable public String text;

    public static final int NONE = 0;

    public BaseIconBinding(View view, AppCompatImageView imageView,
                           View view2) {
        super(view, 0, null);
        iconView = imageView;
        dividerView = view2;
    }
}
