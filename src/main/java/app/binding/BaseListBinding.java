/*
 * Holds a list group's RecyclerView and title TextView plus the title text, and builds a
 * ListHeaderBinding by inflating picture_picker_group_item or by wrapping an existing view.
 * ListHeaderBinding writes text into titleView when it rebinds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradenex.ixvetix.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingInflater;

public abstract class BaseListBinding extends BindingInflater {
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView titleView;
    /**
     * Plain public field with no setter; ListHeaderBinding copies it into titleView only on a
     * rebind whose dirty flags include bit 2 or 4.
     */
    @Nullable public String text;

    public static final int NONE = 0;

    public BaseListBinding(View view, RecyclerView recyclerView,
                           TextView textView) {
        super(view, 0, null);
        this.recyclerView = recyclerView;
        titleView = textView;
    }

    public static BaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ListHeaderBinding(inflateLayout(inflater, R.layout.picture_picker_group_item, root, attachToRoot));
    }

    public static BaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseListBinding bind(@NonNull View view) {
        return new ListHeaderBinding(view);
    }
}
