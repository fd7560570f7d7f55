/*
 * Declares the abstract binding for game_mode2_item, holding five TextViews and the values a
 * subclass binds into them. Those values are a SpannableStringBuilder badge and description, a
 * name string and a title string. inflate and bind always yield an ItemCardBinding, which
 * implements the three setters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import databinding.BindingInflater;

public abstract class ItemDetailBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final TextView badgeView;
    public final TextView nameView;
    public final TextView priceView;
    public SpannableStringBuilder descriptionText;
    public String nameText;
    public SpannableStringBuilder badgeText;

    public final TextView titleView;
    public String title;
    public final TextView subtitleView;

    /**
     * Arguments land by position: textView in titleView, textView2 in nameView, textView1 in
     * priceView, textView3 in subtitleView and textView4 in badgeView. The parameter numbering
     * does not follow that order.
     */
    public ItemDetailBase(final View containerView, final TextView textView, final TextView textView2, final TextView textView1, final TextView textView3, final TextView textView4) {
        super(containerView, 0, null);
        this.titleView = textView;
        this.nameView = textView2;
        this.priceView = textView1;
        this.subtitleView = textView3;
        this.badgeView = textView4;
    }

    public abstract void setBadge(final SpannableStringBuilder badge);

    public abstract void setName(String name);

    public abstract void setDescription(Spannable description);

    public static ItemDetailBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemCardBinding(inflateLayout(inflater, R.layout.game_mode2_item, root, attachToRoot));
    }

    public static ItemDetailBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDetailBase bind(@NonNull View view) {
        return new ItemCardBinding(view);
    }
}
