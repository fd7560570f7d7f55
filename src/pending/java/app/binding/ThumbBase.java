package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import databinding.BindingInflater;

/**
 * Base binding with a thumbnail image view, an overlay view, and the imageUrl a rebind reads.
 */
public abstract class ThumbBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final AppCompatImageView thumbView;
    public String imageUrl;

    public final View overlayView;

    public ThumbBase(final View containerView, final AppCompatImageView imageView, final View overlayView) {
        super(containerView, 0, null);
        this.thumbView = imageView;
        this.overlayView = overlayView;
    }
}
