package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import databinding.BindingInflater;
import palette.ClickActionListener;

/**
 * Base for an action binding: a title text view, four image views and a divider, with the strings
 * and listener the setters store for the next rebind.
 */
public abstract class ActionBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final AppCompatImageView iconView;
    public final AppCompatImageView captionView;
    public final AppCompatImageView footerView;
    public final AppCompatImageView detailView;
    public ClickActionListener iconModel;
    public String captionText;
    public String footerText;

    public final TextView titleView;
    public String detailText;
    public String titleText;

    public final View divider;
    public String subtitleText;

    /**
     * Views are taken positionally as title, icon, caption, footer, detail, divider, so subclasses
     * must pass them in this order.
     */
    public ActionBase(final View containerView, final TextView textView, final AppCompatImageView imageView, final AppCompatImageView imageView2, final AppCompatImageView imageView3, final AppCompatImageView imageView4, final View divider) {
        super(containerView, 0, null);
        this.titleView = textView;
        this.iconView = imageView;
        this.captionView = imageView2;
        this.footerView = imageView3;
        this.detailView = imageView4;
        this.divider = divider;
    }

    public abstract void setClickListener(final View.OnClickListener listener);

    public abstract void setCaption(final String captionText);

    public abstract void setDetail(final String detailText);

    public abstract void setFooter(final String footerText);

    public abstract void setTitle(final String titleText);
}
