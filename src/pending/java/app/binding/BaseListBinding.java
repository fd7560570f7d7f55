package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import base.BindingInflater;

/**
 * Holds a list with a title view. ListHeaderBinding writes text into titleView.
 */
public abstract class BaseListBinding extends BindingInflater {
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView titleView;
    @Nullable public String text;

    public static final int NONE = 0;

    public BaseListBinding(View view, RecyclerView recyclerView,
                           TextView textView) {
        super(view, 0, null);
        this.recyclerView = recyclerView;
        titleView = textView;
    }
}
