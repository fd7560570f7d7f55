/*
 * Base binding for the editor picture item: it keeps an icon view and a divider, plus a click
 * handler and text for a subclass to bind. Both factories build a CardItemBinding2, inflating
 * editor_choice_pic_item when given an inflater.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.dradenex.ixvetix.R;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dradenex.ixvetix.ClickListener;

import databinding.BindingInflater;

public abstract class AbstractClickBinding extends BindingInflater {
    public final AppCompatImageView iconView;
    public final View divider;
    public @Nullable ClickListener clickHandler;
    public @Nullable String text;
    public static final int NONE = 0;
    public AbstractClickBinding(View root,
                                   AppCompatImageView iconView,View divider) {
        // Passes 0 where AbstractCardBinding passes 2, the count of observed slots its subclass
        // uses.
        super(root, 0, null);
        this.iconView = iconView;
        this.divider = divider;
    }
    /**
     * This is the only abstract hook, so the subclass decides which view the listener reaches.
     */
    public abstract void setOnClick(@Nullable View.OnClickListener listener);

    public static AbstractClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new CardItemBinding2(inflateLayout(inflater, R.layout.editor_choice_pic_item, root, attachToRoot));
    }

    public static AbstractClickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AbstractClickBinding bind(@NonNull View view) {
        return new CardItemBinding2(view);
    }
}
