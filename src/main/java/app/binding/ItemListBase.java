/*
 * Declares the abstract binding for grouplist_item: a title, a subtitle, a more TextView and a
 * RecyclerView. It also holds a click listener and two strings that a subclass binds into those
 * views. inflate and bind always produce an ItemListBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

public abstract class ItemListBase extends BindingInflater {

    public static final int NO_FLAGS = 0;
    public final RecyclerView recyclerView;
    public final TextView subtitleView;
    public final TextView moreView;

    public final TextView titleView;
    public View.OnClickListener clickListener;
    protected String subtitleText;
    public String titleText;

    /**
     * Arguments by position: textView becomes titleView, recyclerView the list, textView1
     * subtitleView and textView3 moreView.
     */
    public ItemListBase(final View containerView, final TextView textView, final RecyclerView recyclerView, final TextView textView1, final TextView textView3) {
        super(containerView, 0, null);
        this.titleView = textView;
        this.recyclerView = recyclerView;
        this.subtitleView = textView1;
        this.moreView = textView3;
    }

    public abstract void setClickListener(final View.OnClickListener listener);

    public abstract void setTitle(final String title);

    public abstract void setSubtitleText(final String subtitleText);

    /**
     * Returns the protected subtitleText, which setSubtitleText in ItemListBinding assigns.
     */
    public String getSubtitleText() {
        return subtitleText;
    }

    public static ItemListBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemListBinding(inflateLayout(inflater, R.layout.grouplist_item, root, attachToRoot));
    }

    public static ItemListBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemListBase bind(@NonNull View view) {
        return new ItemListBinding(view);
    }
}
