package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.ixvetix.R;

/**
 * Views of a list dialog: the work list of NewWorkDialog (recyclerView, fabCancel, imageView) and
 * the daily sign-in list of BeansState (recyclerView, contentText, countView).
 */
public final class MenuHolder {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final View fabCancel;
    public final ImageView imageView;
    public TextView contentText;
    public View countView;

    public MenuHolder(LinearLayout root, RecyclerView recyclerView, View fabCancel, ImageView imageView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.fabCancel = fabCancel;
        this.imageView = imageView;
    }

    /** Binds the sign-in layout; recyclerView must be present, the other views may be missing. */
    public static MenuHolder bind(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.recyclerView));
        }
        MenuHolder holder = new MenuHolder((LinearLayout) view, recyclerView,
                view.findViewById(R.id.fab_cancel), view.findViewById(R.id.imageView));
        holder.contentText = view.findViewById(R.id.content);
        holder.countView = view.findViewById(R.id.countView);
        return holder;
    }
}
