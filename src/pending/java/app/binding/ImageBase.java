package app.binding;

import android.view.View;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import databinding.BindingInflater;

/**
 * Base binding that holds an image view and an overlay view, passed in that order.
 */
public abstract class ImageBase extends BindingInflater {

    public final View overlayView;

    public final WorkImageView imageView;

    public ImageBase(final View containerView, final WorkImageView imageView, final View overlayView) {
        super(containerView, 0, null);
        this.imageView = imageView;
        this.overlayView = overlayView;
    }
}
