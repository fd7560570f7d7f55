package app.binding;

import android.view.View;
import android.widget.TextView;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import app.ui.listeners.ClickHandler;
import databinding.BindingInflater;

/**
 * Base binding for a preview: image, overlay and label views, plus the click listener and the
 * title and subtitle strings a rebind reads.
 */
public abstract class PreviewBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final WorkImageView imageView;
    public final TextView labelView;
    public ClickHandler clickListener;

    public final View overlayView;
    public String subtitleText;
    public String titleText;

    /**
     * Views are taken positionally as image, overlay, label.
     */
    public PreviewBase(final View containerView, final WorkImageView imageView, final View overlayView, final TextView textView) {
        super(containerView, 0, null);
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.labelView = textView;
    }

    public abstract void setClickListener(final View.OnClickListener listener);

    public abstract void setTitle(final String title);

}
