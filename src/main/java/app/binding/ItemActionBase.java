/*
 * Declares the abstract binding for the group_item row. It holds an icon image, three TextViews, a
 * divider, an ItemClickListener, and caption, subtitle, footer and title strings. The concrete
 * subclass implements the setters and decides which view each value reaches. inflate and bind
 * always produce an ItemActionBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.gallery.ItemClickListener;
import databinding.BindingInflater;

public abstract class ItemActionBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final AppCompatImageView iconView;
    public final TextView subtitleView;
    public final TextView captionView;
    public ItemClickListener clickListener;
    public String subtitleText;
    public String captionText;

    public final TextView footerView;
    public String footerText;

    public final View divider;
    public String titleText;

    /**
     * Arguments land by position: textView in subtitleView, imageView in iconView, divider in
     * divider, textView1 in captionView and textView2 in footerView.
     */
    public ItemActionBase(final View containerView, final TextView textView, final AppCompatImageView imageView, final View divider, final TextView textView1, final TextView textView2) {
        super(containerView, 0, null);
        this.subtitleView = textView;
        this.iconView = imageView;
        this.divider = divider;
        this.captionView = textView1;
        this.footerView = textView2;
    }

    public abstract void setCaption(String caption);

    public abstract void setClickListener(final View.OnClickListener listener);

    public abstract void setTitle(final String title);

    public abstract void setSubtitle(final String subtitle);

    /** The group name (subtitleText), shown in footerView. */
    public abstract void setColName(final String colName);

    /** The cover image view, as the group rows call it. */
    public AppCompatImageView getCoverImage() {
        return iconView;
    }

    /**
     * Second accessor for iconView; it returns the same object as getCoverImage.
     */
    public AppCompatImageView getImg() {
        return iconView;
    }

    /**
     * Inflates group_item and wraps it in an ItemActionBinding, typed as the abstract base.
     */
    public static ItemActionBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemActionBinding(inflateLayout(inflater, R.layout.group_item, root, attachToRoot));
    }

    public static ItemActionBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemActionBase bind(@NonNull View view) {
        return new ItemActionBinding(view);
    }
}
