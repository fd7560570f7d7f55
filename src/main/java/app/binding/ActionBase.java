/*
 * Declares the abstract binding for the item_home row. It holds one title TextView, four
 * AppCompatImageViews and a divider, plus the text and listener values a concrete binding pushes
 * into them. The constructor stores every view twice, once under a plain name and once under an
 * m-prefixed name, so both naming schemes reach the same widgets. Subclasses implement the
 * setters, and the getters read only the m-prefixed value fields. The static inflate and bind
 * methods build a WorkDetailBinding, either from a freshly inflated item_home layout or from a
 * view that already exists.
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

import databinding.BindingInflater;

public abstract class ActionBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final AppCompatImageView iconView;
    public final AppCompatImageView captionView;
    public final AppCompatImageView footerView;
    public final AppCompatImageView detailView;
    public View.OnClickListener iconModel;
    public String captionText;
    protected String footerText;

    public final TextView titleView;
    public String detailText;
    public String titleText;

    public final View divider;
    public String subtitleText;

    // The item_home binding's names for the same views, and the values it binds.
    public final TextView mTitleText;
    public final AppCompatImageView mIconText;
    public final AppCompatImageView mSubtitleText;
    public final AppCompatImageView mCaptionText;
    public final AppCompatImageView mFooterText;
    public final View mActionDrawable;
    protected String mText;
    protected String mTitle;
    protected String mSubtitle;
    protected String mCaption;
    protected String mFooter;
    protected View.OnClickListener mIconModel;

    /**
     * Pairs the arguments with fields by position. textView becomes titleView and mTitleText, and
     * imageView becomes iconView and mIconText. imageView2 becomes captionView and mSubtitleText,
     * and imageView3 becomes footerView and mCaptionText. imageView4 becomes detailView and
     * mFooterText, and divider becomes divider and mActionDrawable.
     */
    public ActionBase(final View containerView, final TextView textView, final AppCompatImageView imageView, final AppCompatImageView imageView2, final AppCompatImageView imageView3, final AppCompatImageView imageView4, final View divider) {
        super(containerView, 0, null);
        this.titleView = textView;
        this.iconView = imageView;
        this.captionView = imageView2;
        this.footerView = imageView3;
        this.detailView = imageView4;
        this.divider = divider;
        this.mTitleText = textView;
        this.mIconText = imageView;
        this.mSubtitleText = imageView2;
        this.mCaptionText = imageView3;
        this.mFooterText = imageView4;
        this.mActionDrawable = divider;
    }

    public abstract void setClickListener(final View.OnClickListener listener);

    public abstract void setCaption(final String captionText);

    public abstract void setDetail(final String detailText);

    public abstract void setFooter(final String footerText);

    public abstract void setTitle(final String titleText);

    public abstract void setSubtitle(final String subtitle);

    public abstract void setIconModel(final View.OnClickListener listener);

    /** The text under the covers. */
    public abstract void setFooterText(final String footerText);

    /**
     * Returns mText rather than mFooter; getFooter below is the one that returns mFooter. This
     * class assigns neither field, so both hold whatever a subclass stores in them.
     */
    public String getFooterText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getCaption() {
        return mCaption;
    }

    public String getFooter() {
        return mFooter;
    }

    /**
     * Returns mIconModel, the m-prefixed listener, not the public iconModel field.
     */
    public View.OnClickListener getClickListener() {
        return mIconModel;
    }

    /**
     * Inflates item_home through inflateLayout and wraps the root in a WorkDetailBinding. Because
     * the declared type is ActionBase, callers reach the concrete binding only through the
     * abstract setters.
     */
    public static ActionBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new WorkDetailBinding(inflateLayout(inflater, R.layout.item_home, root, attachToRoot));
    }

    /**
     * Same as the three-argument form with a null root and attachToRoot false.
     */
    public static ActionBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an already inflated item_home view without inflating anything new.
     */
    public static ActionBase bind(@NonNull View view) {
        return new WorkDetailBinding(view);
    }
}
