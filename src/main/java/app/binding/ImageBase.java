/*
 * Declares the abstract binding for the home_category_item layout, which holds a WorkImageView and
 * an overlay view. Both inflate overloads and bind return an ImageBinding, built from a new
 * inflation or from an existing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import databinding.BindingInflater;

public abstract class ImageBase extends BindingInflater {

    public final View overlayView;

    public final WorkImageView imageView;

    public ImageBase(final View containerView, final WorkImageView imageView, final View overlayView) {
        super(containerView, 0, null);
        this.imageView = imageView;
        this.overlayView = overlayView;
    }

    /**
     * Inflates home_category_item and hands the root to ImageBinding, whose constructor locates
     * the child views.
     */
    public static ImageBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ImageBinding(inflateLayout(inflater, R.layout.home_category_item, root, attachToRoot));
    }

    public static ImageBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageBase bind(@NonNull View view) {
        return new ImageBinding(view);
    }
}
