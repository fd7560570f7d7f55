/*
 * Declares the abstract binding for home_piclist_item: a WorkImageView, an overlay view and a
 * label. It also holds a ClickHandler and two strings that the subclass uses to choose the image.
 * inflate and bind always build a PreviewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.TextView;

import com.dradenex.ixvetix.ui.view.WorkImageView;

import app.ui.listeners.ClickHandler;
import databinding.BindingInflater;

public abstract class PreviewBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final WorkImageView imageView;
    public final TextView labelView;
    /**
     * Typed as ClickHandler, so the subclass's setClickListener must cast the plain listener it
     * receives.
     */
    public ClickHandler clickListener;

    public final View overlayView;
    public String subtitleText;
    public String titleText;

    public PreviewBase(final View containerView, final WorkImageView imageView, final View overlayView, final TextView textView) {
        super(containerView, 0, null);
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.labelView = textView;
    }

    public abstract void setClickListener(final View.OnClickListener listener);

    public abstract void setTitle(final String title);

    /** The picture shown when no title image is set (titleText); setting it schedules a rebind. */
    public abstract void setImgSrc(final String imgSrc);

    /**
     * Reads titleText, the field setImgSrc writes in PreviewBinding.
     */
    public String getImgSrc() {
        return titleText;
    }

    public static PreviewBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new PreviewBinding(inflateLayout(inflater, R.layout.home_piclist_item, root, attachToRoot));
    }

    public static PreviewBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviewBase bind(@NonNull View view) {
        return new PreviewBinding(view);
    }
}
