/*
 * Declares the abstract binding for home_freepic_item: a thumbnail AppCompatImageView, an overlay
 * view, and the image path a subclass loads into the thumbnail. inflate and bind build a
 * ThumbBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import databinding.BindingInflater;

public abstract class ThumbBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final AppCompatImageView thumbView;
    /**
     * Assigned by setImagePath in ThumbBinding and read back by getImagePath.
     */
    protected String imageUrl;

    public final View overlayView;

    public ThumbBase(final View containerView, final AppCompatImageView imageView, final View overlayView) {
        super(containerView, 0, null);
        this.thumbView = imageView;
        this.overlayView = overlayView;
    }

    /** The picture path shown in the thumbnail; setting it schedules a rebind. */
    public abstract void setImagePath(String imagePath);

    public String getImagePath() {
        return imageUrl;
    }

    /**
     * Inflates home_freepic_item and wraps it in a ThumbBinding.
     */
    public static ThumbBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ThumbBinding(inflateLayout(inflater, R.layout.home_freepic_item, root, attachToRoot));
    }

    public static ThumbBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThumbBase bind(@NonNull View view) {
        return new ThumbBinding(view);
    }
}
